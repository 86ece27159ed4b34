/*
 * Wraps a single JDBC connection for three driver names and builds SQL strings from table names
 * and condition fragments supplied by the caller. The constructors load the chosen driver and
 * store the URL prefix that matches it. openConnection must succeed before any query, insert or
 * prepared statement, because those throw SQLException while the connection field is null;
 * executeUpdate, delete and update return false instead. Read helpers go through executeQuery and
 * copy each row into a map keyed from 1. Only getColumnNames opens and closes a connection on its
 * own when none is open.
 */
package com.renledor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.ImageIcon;

public class JKDataBase {
	
	/**
	 * 
	 * Driver de JDBC
	 */
	private String driverClassName = "";
	/**
	 * 
	 * Type de JDBC
	 */
	private String type = "";
	/**
	 * 
	 * Connection
	 */
	private Connection con = null;
	
	/**
	 * Each driver class name also serves as the selector passed to the constructors and is mapped
	 * to a URL prefix ending in a colon.
	 */
	public static final String MYSQL = "com.mysql.jdbc.Driver";//"jdbc:mysql:"
	public static final String DB2 = "COM.ibm.db2.jdbc.app.DB2Driver";//"jdbc:db2:
	public static final String POSTGRESQL = "org.postgresql.Driver";//"jdbc:postgresql"
	
	/**
	 * url holds only the part after the prefix; all three values can be replaced through the
	 * setters before openConnection.
	 */
	private String user = null, password = null, url = null;
	
	/**
	 * A name that matches none of the constants leaves driverClassName and type empty, so a later
	 * openConnection fails in Class.forName and returns false; a missing driver only prints a
	 * stack trace here.
	 */
	public JKDataBase(String manejador) {
		if (manejador.equals(MYSQL)) {
			driverClassName = MYSQL;
			type = "jdbc:mysql:";
			try {
				Class.forName(driverClassName);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		} else if (manejador.equals(DB2)) {
			driverClassName = DB2;
			type = "jdbc:db2:";
			try {
				Class.forName(driverClassName);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		} else if (manejador.equals(POSTGRESQL)) {
			driverClassName = POSTGRESQL;
			type = "jdbc:postgresql:";
			try {
				Class.forName(driverClassName);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * For an unrecognized name, url, user and password are not stored either and remain null.
	 */
	public JKDataBase(String manejador, String url, String user, String password) {
		if (manejador.equals(MYSQL)) {
			driverClassName = MYSQL;
			type = "jdbc:mysql:";
			this.url = url;
			this.user = user;
			this.password = password;
			try {
				Class.forName(driverClassName);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		} else if (manejador.equals(DB2)) {
			driverClassName = DB2;
			type = "jdbc:db2:";
			this.url = url;
			this.user = user;
			this.password = password;
			try {
				Class.forName(driverClassName);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		} else if (manejador.equals(POSTGRESQL)) {
			driverClassName = POSTGRESQL;
			type = "jdbc:postgresql:";
			this.url = url;
			this.user = user;
			this.password = password;
			try {
				Class.forName(driverClassName);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void closeConnection() {
		if (con != null) {
			try {
				con.close();
			} catch (SQLException e) {
				
				e.printStackTrace();
			}
		}
		// The field is cleared even when close fails, so openConnection can always start fresh.
		con = null;
	}
	
	/**
	 * Valida la existencia de un elemento por la columna y el tag especificado
	 * @param tabla
	 * @param tag
	 * @return
	 * @throws SQLException
	 */
	public boolean validate(String tabla, String tag) throws SQLException {
		boolean r = false;
		ResultSet resultados;
		// The tag is appended after "where" unchanged; for example validate("t", "id = 3") runs
		// SELECT * FROM t where id = 3.
		resultados = executeQuery("SELECT * FROM " + tabla + " where "
				+ tag);
		
		try {
			// Stops at the first row, so the result is true when at least one row matches.
			while (resultados.next()) {
				r = true;
				break;
			}
			resultados.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return r;
	}
	
	/**
	 * Obtiene el listado de datos segun el tag definido y las columnas pasadas como paramtero
	 * 
	 * <p>Nota: puede solo ser declarada una columna como '*'</p>
	 * 
	 * @param tabla
	 * @param tag
	 * @param columns
	 * @return
	 * @throws SQLException
	 */
	public HashMap<Integer, ArrayList<String>> getData(String tabla, String tag,
			String columns) throws SQLException {
		
		ResultSet resultados = null;
		// A null tag drops the where clause, and columns is placed between SELECT and FROM exactly
		// as given.
		if (tag != null) {
			resultados = executeQuery("SELECT " + columns + " FROM "
					+ tabla + " where " + tag);
		} else {
			resultados = executeQuery("SELECT " + columns + " FROM "
					+ tabla);
		}
		ResultSetMetaData rsMetaData = resultados.getMetaData();
		int numberOfColumns = rsMetaData.getColumnCount();
		HashMap<Integer, ArrayList<String>> datos = new HashMap<Integer, ArrayList<String>>();
		
		// Rows are numbered from 1 in result-set order; two rows with columns a and b give
		// {1=[a1,b1], 2=[a2,b2]}.
		int c = 1;
		try {
			while (resultados.next()) {
				ArrayList<String> temp = new ArrayList<String>();
				for (int i = 1; i <= numberOfColumns; i++) {
					try {
						// getString returns null for SQL NULL, so such cells become null entries;
						// only an exception from getString falls back to getInt.
						temp.add(resultados.getString(i));
					} catch (Exception e) {
						temp.add(resultados.getInt(i) + "");
					}
				}
				datos.put(c, temp);
				c++;
			}
		} finally {
			// Closing the result set also closes its statement, because executeQuery marks it
			// closeOnCompletion.
			resultados.close();
		}
		return datos;
	}
	
	/**
	 * Obtener todos los datos de las columnas existentes en la tabla
	 * @param tabla
	 * @return
	 * @throws SQLException
	 */
	public HashMap<Integer, ArrayList<String>> getAllData(String tabla) throws SQLException {
		// Same row mapping as getData with columns "*" and no condition.
		ResultSet resultados = executeQuery("SELECT * FROM " + tabla);
		ResultSetMetaData rsMetaData = resultados.getMetaData();
		int numberOfColumns = rsMetaData.getColumnCount();
		HashMap<Integer, ArrayList<String>> hm = new HashMap<Integer, ArrayList<String>>();
		
		int c = 1;
		try {
			while (resultados.next()) {
				ArrayList<String> temp = new ArrayList<String>();
				for (int i = 1; i <= numberOfColumns; i++) {
					try {
						temp.add(resultados.getString(i));
					} catch (Exception e) {
						temp.add(resultados.getInt(i) + "");
					}
				}
				hm.put(c, temp);
				c++;
			}
		} finally {
			resultados.close();
		}
		return hm;
	}
	
	public boolean delete(String tabla, String tag) throws SQLException {
		// Returns true only when at least one row was removed.
		return executeUpdate("delete from " + tabla
				+ " where " + tag);
	}
	
	public int getCount(String tabla) throws SQLException {
		int count = 0;
		ResultSet resultados = executeQuery("select count(*) from " + tabla);
		// count(*) yields one row, so the loop reads a single value, and count stays 0 if no row
		// comes back.
		while (resultados.next()) {
			count = resultados.getInt(1);
		}
		resultados.close();
		return count;
	}
	
	public int getCount(String tabla, String tag) throws SQLException {
		int count = 0;
		ResultSet resultados = executeQuery("select count(*) from " + tabla
				+ " where " + tag);
		while (resultados.next()) {
			count = resultados.getInt(1);
		}
		resultados.close();
		return count;
	}
	
	public boolean update(String tabla, String tag, String... param) {
		
		// Each param must be a complete assignment; update("t", "id=1", "a=2", "b='x'") builds
		// UPDATE t set a=2,b='x' where id=1; and with no params the substring call throws
		// StringIndexOutOfBoundsException.
		String values = "";
		for (int i = 0; i < param.length; i++) {
			values = values + param[i] + ",";
		}
		boolean resultados = false;
		String strSql = "UPDATE " + tabla + " set "
				+ values.substring(0, values.length() - 1) + " where " + tag
				+ ";";
		try {
			resultados = executeUpdate(strSql);
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
		if (resultados) {
			return true;
		} else {
			return false;
		}
	}
	
	public boolean insert(String tabla, String... param) throws SQLException {
		
		// Starts with one placeholder and adds one per extra value; three params give "?,?,?,"
		// trimmed to values(?,?,?).
		String values = "?,";
		String strSql = "insert into " + tabla + " values(";
		
		for (int i = 1; i < param.length; i++) {
			values = values + "?,";
		}
		strSql = strSql + values.substring(0, values.length() - 1) + ");";
		
		// c is the 1-based JDBC parameter index and always equals i + 1.
		int c = 1;
		PreparedStatement preparedStatement = preparedStatement(strSql);
		try {
			for (int i = 0; i < param.length; i++) {
				// values prefixed with "i:" are bound as integers
				if (param[i].startsWith("i:"))
					preparedStatement.setInt(c, Integer.parseInt(param[i].substring(2)));
				else
					preparedStatement.setString(c, param[i]);
				c++;
			}
			
			int resultados = preparedStatement.executeUpdate();
			// Succeeds only when exactly one row was inserted.
			if (resultados == 1) {
				return true;
			} else {
				return false;
			}
		} finally {
			preparedStatement.close();
		}
	}
	
	/**
	 * The caller owns the returned statement and must close it.
	 */
	public PreparedStatement preparedStatement(String strSql)
			throws SQLException {
		PreparedStatement preparedStatement;
		
		if (con != null) {
			preparedStatement = con.prepareStatement(strSql);
		} else {
			throw new SQLException("No hay conexion abierta");
		}
		return preparedStatement;
	}
	
	/**
	 * The caller owns the returned ResultSet and must close it to release the statement.
	 */
	public ResultSet executeQuery(String strSql) throws SQLException {
		Statement s;
		ResultSet resultados = null;
		
		if (con != null) {
			s = con.createStatement();
			// el Statement se cierra al cerrar el ResultSet
			s.closeOnCompletion();
			resultados = s.executeQuery(strSql);
		} else {
			throw new SQLException("No hay conexion abierta");
		}
		return resultados;
		
	}
	
	/**
	 * Obtener todos los nombres de las columnas de una tabla
	 * 
	 * @param tabla nombre de la tabal a buscar
	 * @return lista con los nombre de las columnas;
	 * @throws SQLException
	 */
	public Object[] getColumnNames(String tabla) throws SQLException {
		// usa la conexion abierta; si no la hay, abre una y la cierra al terminar
		boolean abierta = con != null;
		if (!abierta)
			openConnection();
		try {
			ResultSet resultados = executeQuery("select * from "
					+ tabla);
			// Only the metadata is read, so a table with no rows still yields its column names.
			ResultSetMetaData metaData = resultados.getMetaData();
			int numberOfColumns = metaData.getColumnCount();
			ArrayList<String> datos = new ArrayList<String>();
			for (int i = 1; i <= numberOfColumns; i++) {
				datos.add(metaData.getColumnName(i));
			}
			resultados.close();
			return datos.toArray();
		} finally {
			// Closes only a connection this call opened, leaving a caller's open connection
			// untouched.
			if (!abierta)
				closeConnection();
		}
	}
	
	public FileInputStream image(File file) throws SQLException,
			FileNotFoundException {
		// The caller must close the returned stream; a missing file throws FileNotFoundException.
		String ruta = file.getAbsolutePath();
		return new FileInputStream(ruta);
	}
	
	public ImageIcon getImagen(ResultSet resultado, int columna)
			throws SQLException {
		// The column index is 1-based as in JDBC, and the bytes are decoded as image data by
		// ImageIcon.
		byte[] bytes = resultado.getBytes(columna);
		return new ImageIcon(bytes);
	}
	
	public boolean executeUpdate(String strSql) throws SQLException {
		Statement s;
		// With no open connection this returns false instead of throwing, unlike executeQuery.
		if (con != null) {
			s = con.createStatement();
			try {
				// true when at least one row is affected; statements that affect no rows report
				// false.
				if (s.executeUpdate(strSql) > 0) {
					return true;
				} else
					return false;
			} finally {
				s.close();
			}
		}
		return false;
		
	}
	
	public boolean openConnection() throws SQLException {
		try {
			
			Class.forName(driverClassName);
			// establecer una conexion, cerrando la anterior
			closeConnection();
			con = DriverManager.getConnection(type + url, user, password);
			// Creating and closing a statement checks that the new connection is usable; any
			// failure is printed and reported as false, and con stays null if getConnection itself
			// threw.
			con.createStatement().close();
			
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
	
	
	
}
