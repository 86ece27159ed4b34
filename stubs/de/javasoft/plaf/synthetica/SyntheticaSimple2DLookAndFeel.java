/*
 * Stand-in (sustituto) del look and feel comercial Synthetica Simple2D, que
 * ningun repositorio sirve. No es el producto: solo lo que Test llama, y deja
 * el pintado al look and feel Nimbus del JDK. No comprueba ninguna licencia.
 */
package de.javasoft.plaf.synthetica;

import javax.swing.plaf.nimbus.NimbusLookAndFeel;

public class SyntheticaSimple2DLookAndFeel extends NimbusLookAndFeel {

	private static final long serialVersionUID = 1L;
}
