/*
 * Runs the same scenarios against each row of BASES in turn, and puts the manager name in the
 * assertion messages. Every test opens its connection through open and creates its own table. The
 * table is dropped in a finally block, so a failed assertion does not leave it behind for the next
 * run. The database servers must be reachable at the listed addresses.
 */
package com.renledor;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.HashMap;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

/**
 * JKDataBase sobre MariaDB (MYSQL) y PostgreSQL de esta maquina, y sobre el
 * sustituto de DB2 de stubs/. Cada prueba crea y borra sus tablas.
 */
class JKDataBaseTest {

	/** manejador, url, usuario, contraseña, tipo de columna binaria */
	static final String[][] BASES = {
			{ JKDataBase.MYSQL, "//127.0.0.1:3306/test", "root", "", "longblob" },
			{ JKDataBase.POSTGRESQL, "//127.0.0.1:5432/test", "postgres", "", "bytea" },
			{ JKDataBase.DB2, "test", "db2", "db2", "blob" } };

	/**
	 * Fails at once, labelled with the manager, if the connection cannot be opened. This way the
	 * later steps never run without a connection.
	 */
	static JKDataBase open(String[] base) throws Exception {
		JKDataBase db = new JKDataBase(base[0], base[1], base[2], base[3]);
		assertTrue(db.openConnection(), base[0]);
		return db;
	}

	@Test
	void bothConstructorsConnectAndAWrongLoginIsRefused() throws Exception {
		for (String[] base : BASES) {
			open(base).closeConnection();

			JKDataBase db = new JKDataBase(base[0]);
			db.setUrl(base[1]);
			db.setUser(base[2]);
			db.setPassword(base[3]);
			assertTrue(db.openConnection(), base[0]);
			db.closeConnection();
			// Once the connection is closed, calls are expected to throw SQLException rather than
			// return a result.
			assertThrows(SQLException.class, () -> db.getCount("jk_datos"), base[0]);
			assertThrows(SQLException.class, () -> db.insert("jk_datos", "uno"), base[0]);

			// A wrong user must make openConnection return false instead of throwing.
			assertFalse(new JKDataBase(base[0], base[1], "jk_nadie", "mala").openConnection(), base[0]);
		}
	}

	@Test
	void insertQueryUpdateDeleteAndColumnNames() throws Exception {
		for (String[] base : BASES) {
			JKDataBase db = open(base);
			db.executeUpdate("create table jk_datos (id int, nombre varchar(20))");
			try {
				// "i:" se enlaza como entero: PostgreSQL rechaza un texto en una columna int
				assertTrue(db.insert("jk_datos", "i:1", "uno"), base[0]);
				assertTrue(db.insert("jk_datos", "i:2", "dos"));

				// getData returns a map keyed by row number, starting at 1, whose lists hold only
				// the requested columns.
				assertEquals(Arrays.asList("uno"), db.getData("jk_datos", "id = 1", "nombre").get(1));
				// A null condition selects every row.
				assertEquals(2, db.getData("jk_datos", null, "nombre").size());
				HashMap<Integer, ?> all = db.getAllData("jk_datos");
				// getAllData returns every column as text, so row 2 is the list of "2" and "dos".
				assertEquals(Arrays.asList("2", "dos"), all.get(2));
				assertTrue(db.validate("jk_datos", "nombre = 'dos'"));
				assertFalse(db.validate("jk_datos", "id = 9"));
				assertEquals(2, db.getCount("jk_datos"));
				assertEquals(1, db.getCount("jk_datos", "id > 1"));

				// The first condition picks the row. The following assignments change its name to
				// "DOS" and its id from 2 to 3.
				assertTrue(db.update("jk_datos", "id = 2", "nombre = 'DOS'", "id = 3"));
				assertEquals(Arrays.asList("DOS"), db.getData("jk_datos", "id = 3", "nombre").get(1));
				assertTrue(db.delete("jk_datos", "id = 1"));
				// Deleting a row that no longer exists must return false.
				assertFalse(db.delete("jk_datos", "id = 1"));
				assertEquals(1, db.getCount("jk_datos"));

				Object[] names = db.getColumnNames("jk_datos");
				// Names are compared in lower case, because the managers can report column names
				// in a different case.
				assertArrayEquals(new Object[] { "id", "nombre" },
						new Object[] { names[0].toString().toLowerCase(), names[1].toString().toLowerCase() });
				// la conexion del llamador sigue abierta
				assertEquals(1, db.getCount("jk_datos"), base[0]);
			} finally {
				db.executeUpdate("drop table jk_datos");
				db.closeConnection();
			}
		}
	}

	@Test
	void openingAgainClosesThePreviousConnection() throws Exception {
		// A separate connection reads pg_stat_activity and counts the sessions tagged with the
		// application name jk_reabrir. The count can only reach 0 if the second openConnection
		// closed the first connection.
		JKDataBase monitor = open(BASES[1]);
		JKDataBase db = new JKDataBase(JKDataBase.POSTGRESQL, BASES[1][1] + "?ApplicationName=jk_reabrir", "postgres", "");
		assertTrue(db.openConnection());
		assertTrue(db.openConnection());
		db.closeConnection();
		int abiertas = -1;
		// Polls up to 50 times, 100 ms apart, or about 5 seconds, because the server drops ended
		// sessions with a delay.
		for (int i = 0; i < 50 && abiertas != 0; i++) {
			Thread.sleep(100);
			abiertas = monitor.getCount("pg_stat_activity", "application_name = 'jk_reabrir'");
		}
		monitor.closeConnection();
		assertEquals(0, abiertas);
	}

	@Test
	void storedImageReadsBackWithItsSize() throws Exception {
		File file = File.createTempFile("jkimagen", ".png");
		ImageIO.write(new BufferedImage(5, 3, BufferedImage.TYPE_INT_RGB), "png", file);
		for (String[] base : BASES) {
			JKDataBase db = open(base);
			db.executeUpdate("create table jk_imagen (id int, img " + base[4] + ")");
			try {
				PreparedStatement ps = db.preparedStatement("insert into jk_imagen values(?, ?)");
				ps.setInt(1, 1);
				FileInputStream in = db.image(file);
				// The stream length is passed as an int, which limits the file to under 2 GB.
				ps.setBinaryStream(2, in, (int) file.length());
				assertEquals(1, ps.executeUpdate());
				in.close();

				ResultSet rs = db.executeQuery("select img from jk_imagen where id = 1");
				assertTrue(rs.next());
				// The image is read twice from the same row, once for its width and once for its
				// height.
				assertEquals(5, db.getImagen(rs, 1).getIconWidth(), base[0]);
				assertEquals(3, db.getImagen(rs, 1).getIconHeight());
				// The statement is fetched before the result set is closed, so the test can then
				// check that closing the result set also closed the statement.
				Statement statement = rs.getStatement();
				rs.close();
				assertTrue(statement.isClosed(), base[0]);
			} finally {
				db.executeUpdate("drop table jk_imagen");
				db.closeConnection();
			}
		}
		// The temporary file is deleted only after all three managers have used it.
		Files.delete(file.toPath());
	}
}
