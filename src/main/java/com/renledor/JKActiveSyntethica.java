package com.renledor;

import javax.swing.UIManager;

/**
 * Registra la licencia de Synthetica. Pasa a UIManager los datos que el
 * usuario da al iniciar como propiedades del sistema Synthetica.license.info
 * (separados por comas) y Synthetica.license.key. Sin ellos no hace nada.
 */
public class JKActiveSyntethica {

	public JKActiveSyntethica() {
		String info = System.getProperty("Synthetica.license.info");
		String key = System.getProperty("Synthetica.license.key");
		if (info != null) {
			UIManager.put("Synthetica.license.info", info.split(","));
		}
		if (key != null) {
			UIManager.put("Synthetica.license.key", key);
		}
	}
}
