/*
 * Wraps one SQLite database that holds a product catalogue (categories, products, their links,
 * files, images, variations, option values and attachments), a one-row discount, a one-row
 * session, and orders with their lines. open() must run before any other method, because every
 * method works through m_Database, which open() assigns; close() releases it. reiniciarDB() drops
 * and rebuilds the catalogue tables so that the bulk insert methods can refill them, each inside
 * its own transaction. Read methods either hand back a Cursor, which the caller must close, or
 * copy rows into entity objects and close the cursor themselves. Orders carry an activo flag, and
 * marcarPedidoActivo keeps at most one order marked active.
 */
package com.renvitra.SQLite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.renvitra.Entidades.Categorias.Categoria;
import com.renvitra.Entidades.Combinations;
import com.renvitra.Entidades.Pedido.LineaPedido;
import com.renvitra.Entidades.Pedido.Pedido;
import com.renvitra.Entidades.Productos.ProductOptionValues;
import com.renvitra.Entidades.Productos.Producto;
import com.renvitra.Entidades.Sesion.Sesion;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class DBAdapter 
{
	/**
	 * Created again on every open(); it supplies the writable database handle and is closed
	 * alongside it in close().
	 */
	private DataBaseHelper m_DBHelper;
	/**
	 * Stays null until open() runs, so calling any query or insert method before open() throws a
	 * NullPointerException.
	 */
	SQLiteDatabase m_Database;
	/**
	 * Kept from the constructor and used only when open() builds the helper.
	 */
	private Context m_Context;

	/**
	 * Categories form a tree through parent, which defaults to 0. position is the sort key that
	 * getAllCategories and getCategory use.
	 */
	private String DATABASE_CREATE_CATEGORY =
			"create table categorias (_id integer primary key, name text, img text, description text, parent integer default 0,position integer default 0);";

	/**
	 * description and additional_description have no declared type, so SQLite gives them no type
	 * affinity and stores whatever value is passed as it is. getProducts sorts by upc and
	 * getAllProducts sorts by the link table's orden, so both columns affect display order.
	 */
	private String DATABASE_CREATE_PRODUCTS =
			"create table productos (_id integer primary key, name text, description, additional_description, price real, date_added text, reference text, weight real, orden integer, upc text);";

	/**
	 * A many-to-many link between products and categories; one product may appear under several
	 * categories, each with its own orden.
	 */
	private String DATABASE_CREATE_CATEGORYPRODUCTS =
			"create table productosCategorias (_id integer primary key, idProducto integer, idCategoria integer, orden integer);";

	/**
	 * Rows are keyed to a product only through idProducto. Inserts omit _id, so SQLite assigns the
	 * next rowid.
	 */
	private String DATABASE_CREATE_FILESPRODUCTS =
			"create table productosFiles (_id integer primary key, idProducto integer, name text);";

	/**
	 * Same layout as productosFiles: several image names per product, linked by idProducto.
	 */
	private String DATABASE_CREATE_IMAGESPRODUCTS =
			"create table productosImages (_id integer primary key, idProducto integer, name text);";

	/**
	 * Filled by insertarCombinations and read back by product through id_product in
	 * getVariaciones.
	 */
	private String DATABASE_CREATE_VARIATIONPRODUCTS =
			"create table productosVariaciones (_id integer primary key, id_product integer, name text, price real, weight real);";

	/**
	 * position is stored as text, so any ordering by it would be lexical. getProductoVariaciones
	 * orders by name instead.
	 */
	private String DATABASE_CREATE_OPTIONVALUES =
			"create table productOptionValues (_id integer primary key, id_attribute_group integer, color text, name text, position text)";

	/**
	 * IF NOT EXISTS makes this statement harmless to run when the table is already present; the
	 * autoincrement _id never reuses ids of deleted session rows.
	 */
	String DATABASE_CREATE_SESION =
			"CREATE TABLE IF NOT EXISTS sesion (_id integer primary key autoincrement, empresa text, usuario text, telefono text, email text);";

	/**
	 * The discount is stored as text and parsed back with Integer.valueOf in obtenerDescuento. IF
	 * NOT EXISTS lets reiniciarDB run this statement even though it never drops the table.
	 */
	private String DATABASE_CREATE_DESCUENTO =
			"Create table if not exists descuento (_id integer primary key autoincrement, descuento text);";

	/**
	 * id_attachment is an explicit primary key, so inserting the same id twice violates the
	 * constraint. file_size falls back to 0 when omitted.
	 */
	private String DATABASE_CREATE_ADJUNTOS =
			"CREATE TABLE ps_attachment (\n"+
					"  id_attachment INTEGER PRIMARY KEY,\n"+
					"  file TEXT,\n"+
					"  file_name TEXT,\n"+
					"  file_size INTEGER DEFAULT 0,\n"+
					"  mime TEXT\n"+
		")";
	
	/**
	 * A join table with no key, so the same (product, attachment) pair can be stored more than
	 * once. getAdjuntos and getAllAdjuntos inner-join it to ps_attachment.
	 */
	private String DATABASE_CREATE_ADJUNTOSPRODUCTO =
			"CREATE TABLE ps_product_attachment (\n"+
					"  id_product INTEGER,\n"+
	                "  id_attachment INTEGER\n"+
	                ")";

	/**
	 * Only stores the context; no database work happens until open() is called.
	 */
	public DBAdapter(Context aContext) 
	{
		m_Context = aContext;
	}

	/**
	 * Each call builds a new helper and asks it for a writable database. Opening or upgrading the
	 * file can throw android.database.SQLException, which the caller receives.
	 */
	public void open() throws SQLException
	{
		m_DBHelper = new DataBaseHelper(m_Context);
		m_Database = m_DBHelper.getWritableDatabase();
	}

	/**
	 * Each close sits in its own try so that a failure closing the database still lets the helper
	 * close. Exceptions are printed, not rethrown, including the NullPointerException raised when
	 * open() was never called.
	 */
	public void close()
	{
		try { m_Database.close(); } catch (Exception aException) { aException.printStackTrace(); };
		try { m_DBHelper.close(); } catch (Exception aException) { aException.printStackTrace(); };
	}

	/**
	 * Rebuilds only the nine catalogue tables; the catalogue is empty afterwards until the insert
	 * methods refill it. pedidos, lineaspedido and sesion are neither dropped nor created here, so
	 * orders and the session survive a reset. The statements run one by one without a transaction.
	 */
	public void reiniciarDB(){
		Log.d("DBAdapter", "reiniciamos la base de datos ");

		// The drops must come first: the catalogue CREATE statements have no IF NOT EXISTS and
		// would fail with "table already exists" if their table were still present.
		m_Database.execSQL("DROP TABLE IF EXISTS categorias;");
		m_Database.execSQL("DROP TABLE IF EXISTS productos;");
		m_Database.execSQL("DROP TABLE IF EXISTS productosCategorias;");
		m_Database.execSQL("DROP TABLE IF EXISTS productosFiles;");
		m_Database.execSQL("DROP TABLE IF EXISTS productosImages;");
		m_Database.execSQL("DROP TABLE IF EXISTS productosVariaciones;");
		m_Database.execSQL("DROP TABLE IF EXISTS productOptionValues;");		
		m_Database.execSQL("DROP TABLE IF EXISTS ps_attachment");		
		m_Database.execSQL("DROP TABLE IF EXISTS ps_product_attachment");		

		
		// No table references another through foreign keys, so the order of these creates does not
		// matter.
		m_Database.execSQL(DATABASE_CREATE_CATEGORY);
		m_Database.execSQL(DATABASE_CREATE_PRODUCTS);
		m_Database.execSQL(DATABASE_CREATE_CATEGORYPRODUCTS);
		m_Database.execSQL(DATABASE_CREATE_FILESPRODUCTS);
		m_Database.execSQL(DATABASE_CREATE_VARIATIONPRODUCTS);
		m_Database.execSQL(DATABASE_CREATE_IMAGESPRODUCTS);
		// The only create guarded by IF NOT EXISTS. Because descuento was not dropped above, any
		// stored discount row is kept.
		m_Database.execSQL(DATABASE_CREATE_DESCUENTO);
		m_Database.execSQL(DATABASE_CREATE_OPTIONVALUES);
		m_Database.execSQL(DATABASE_CREATE_ADJUNTOS);
		m_Database.execSQL(DATABASE_CREATE_ADJUNTOSPRODUCTO);

	}

	/**
	 * Replaces the stored discount with a delete followed by an insert, leaving at most one row.
	 * The int is concatenated straight into the SQL, so no quoting is needed (for example, 15
	 * gives VALUES (15)). Any exception is caught and discarded, so a failed insert after a
	 * successful delete leaves the table empty, and obtenerDescuento then returns 0.
	 */
	public void insertarDescuento(int descuento)
	{
		try
		{
			String borrarDescuentoAntiguo="DELETE FROM descuento";

			String insertarSQL = 
					"INSERT INTO descuento (descuento)" +
							" VALUES" +
							" (" + descuento+")";
			// Clearing old rows first is what lets obtenerDescuento read just the first row and
			// still get the latest value.
			m_Database.execSQL(borrarDescuentoAntiguo);	

			m_Database.execSQL(insertarSQL);

		}
		catch(Exception e)
		{
		}
	}	

	/**
	 * Returns 0 when the table has no row; otherwise the stored text is parsed as an int, so "15"
	 * becomes 15. A value that is not a whole number would make Integer.valueOf throw
	 * NumberFormatException.
	 */
	public int obtenerDescuento()
	{
		int descuento=0;
		String consulta = "Select descuento from descuento";
		Cursor cursor = m_Database.rawQuery(consulta,null);
		if (cursor.moveToFirst()) //--> al ser un solo registro nos vamos al primero
			descuento= Integer.valueOf(cursor.getString(0));   
		cursor.close();
		return descuento;
	}	

	/**
	 * Keeps a single session row by clearing the table before inserting. The delete sits outside
	 * the try, so its failure reaches the caller, while a failed insert is only printed and leaves
	 * no session at all. SQLite identifiers are case-insensitive, so SESION and Empresa refer to
	 * the sesion table and its empresa column.
	 */
	public void iniciarSesion(Sesion sesion)
	{
		m_Database.execSQL("Delete from SESION");
		try
		{
			String insertarSQL = 
					"INSERT INTO SESION(Empresa,usuario,telefono,email)" +
							" VALUES" +
							" (?,?,?,?)";

			// Values go in as bound arguments, so quotes or other special characters in the
			// session fields need no escaping.
			m_Database.execSQL(insertarSQL, new Object[]{sesion.empresa, sesion.usuario, sesion.telefono, sesion.email});

		}catch(Exception e) {
			e.printStackTrace();
		}
	}	

	/**
	 * Returns every column, including _id, as an open cursor; the caller must close it.
	 */
	public Cursor getSesion()
	{
		String sesion=
				"SELECT * FROM sesion";
		return m_Database.rawQuery(sesion,null);
	}	

	/**
	 * Always returns a Sesion object, never null. When no session row exists, its four fields keep
	 * whatever values a newly constructed Sesion has, so callers must check the fields rather than
	 * the reference.
	 */
	public Sesion obtenerSesion()
	{
		String sesion=
				"SELECT Empresa,usuario,telefono,email FROM sesion";
		Cursor cursor = m_Database.rawQuery(sesion,null);

		Sesion sesion1 = new Sesion();

		if (cursor.moveToFirst()) //--> al ser un solo registro nos vamos al primero
		{
			sesion1.empresa= cursor.getString(0);
			sesion1.usuario= cursor.getString(1);
			sesion1.telefono= cursor.getString(2);
			sesion1.email= cursor.getString(3);
		}
		cursor.close();
		return sesion1;

	}	

	/**
	 * Deleting every row is what ends the session; obtenerSesion then returns an unfilled Sesion.
	 */
	public void cerrarSesion()
	{
		m_Database.execSQL("Delete from sesion");
	}

	/**
	 * Loads a fixed list of attachments and their product links using two multi-row INSERT
	 * statements. It expects reiniciarDB to have emptied both tables first. On a second run
	 * without that reset, the ps_attachment insert hits its primary key and throws before the link
	 * insert runs.
	 */
	public void insertarAdjuntos()
	{
		// Each pair is (id_product, id_attachment). A product may list several attachments, and
		// one attachment may be shared by several products.
		String adjuntosProducto = 
				"INSERT INTO ps_product_attachment (id_product, id_attachment) VALUES\n"+
				"(1, 4),\n"+
				"(1, 5),\n"+
				"(4, 8),\n"+
				"(10, 11),\n"+
				"(12, 12),\n"+
				"(13, 13),\n"+
				"(16, 16),\n"+
				"(16, 17),\n"+
				"(17, 18),\n"+
				"(19, 19),\n"+
				"(20, 20),\n"+
				"(21, 21),\n"+
				"(22, 22),\n"+
				"(23, 23),\n"+
				"(30, 24),\n"+
				"(30, 25),\n"+
				"(30, 26),\n"+
				"(31, 27),\n"+
				"(31, 28),\n"+
				"(34, 5),\n"+
				"(34, 29),\n"+
				"(43, 30),\n"+
				"(71, 31),\n"+
				"(78, 180),\n"+
				"(81, 32),\n"+
				"(82, 33),\n"+
				"(82, 192),\n"+
				"(94, 35),\n"+
				"(94, 212),\n"+
				"(97, 175),\n"+
				"(97, 177),\n"+
				"(97, 178),\n"+
				"(97, 179),\n"+
				"(123, 36),\n"+
				"(124, 36),\n"+
				"(124, 211),\n"+
				"(143, 37),\n"+
				"(153, 38),\n"+
				"(154, 39),\n"+
				"(160, 40),\n"+
				"(160, 224),\n"+
				"(160, 229),\n"+
				"(161, 41),\n"+
				"(161, 228),\n"+
				"(166, 70),\n"+
				"(166, 182),\n"+
				"(167, 44),\n"+
				"(167, 193),\n"+
				"(168, 45),\n"+
				"(169, 46),\n"+
				"(169, 47),\n"+
				"(170, 48),\n"+
				"(170, 49),\n"+
				"(171, 50),\n"+
				"(171, 51),\n"+
				"(172, 52),\n"+
				"(173, 53),\n"+
				"(174, 54),\n"+
				"(175, 55),\n"+
				"(175, 56),\n"+
				"(176, 57),\n"+
				"(176, 58),\n"+
				"(177, 59),\n"+
				"(177, 60),\n"+
				"(178, 61),\n"+
				"(179, 62),\n"+
				"(179, 63),\n"+
				"(179, 64),\n"+
				"(181, 65),\n"+
				"(181, 200),\n"+
				"(181, 220),\n"+
				"(183, 67),\n"+
				"(187, 68),\n"+
				"(191, 204),\n"+
				"(192, 69),\n"+
				"(194, 73),\n"+
				"(195, 74),\n"+
				"(196, 75),\n"+
				"(197, 76),\n"+
				"(198, 77),\n"+
				"(199, 78),\n"+
				"(205, 79),\n"+
				"(206, 80),\n"+
				"(207, 81),\n"+
				"(209, 82),\n"+
				"(211, 83),\n"+
				"(214, 85),\n"+
				"(215, 86),\n"+
				"(217, 87),\n"+
				"(217, 88),\n"+
				"(218, 89),\n"+
				"(219, 90),\n"+
				"(220, 91),\n"+
				"(222, 92),\n"+
				"(222, 93),\n"+
				"(223, 94),\n"+
				"(230, 95),\n"+
				"(230, 96),\n"+
				"(231, 97),\n"+
				"(231, 98),\n"+
				"(236, 99),\n"+
				"(237, 100),\n"+
				"(238, 101),\n"+
				"(239, 102),\n"+
				"(240, 103),\n"+
				"(241, 104),\n"+
				"(242, 105),\n"+
				"(244, 106),\n"+
				"(247, 107),\n"+
				"(247, 108),\n"+
				"(247, 109),\n"+
				"(248, 110),\n"+
				"(249, 111),\n"+
				"(250, 112),\n"+
				"(257, 113),\n"+
				"(258, 114),\n"+
				"(261, 115),\n"+
				"(261, 116),\n"+
				"(262, 117),\n"+
				"(262, 118),\n"+
				"(263, 119),\n"+
				"(263, 120),\n"+
				"(263, 121),\n"+
				"(264, 122),\n"+
				"(265, 123),\n"+
				"(268, 124),\n"+
				"(268, 125),\n"+
				"(268, 126),\n"+
				"(269, 127),\n"+
				"(269, 128),\n"+
				"(282, 129),\n"+
				"(290, 130),\n"+
				"(291, 131),\n"+
				"(291, 132),\n"+
				"(292, 133),\n"+
				"(293, 134),\n"+
				"(293, 135),\n"+
				"(302, 196),\n"+
				"(315, 197),\n"+
				"(317, 136),\n"+
				"(318, 137),\n"+
				"(318, 138),\n"+
				"(318, 139),\n"+
				"(321, 140),\n"+
				"(338, 141),\n"+
				"(338, 142),\n"+
				"(340, 6),\n"+
				"(340, 143),\n"+
				"(374, 144),\n"+
				"(377, 145),\n"+
				"(378, 146),\n"+
				"(380, 147),\n"+
				"(381, 148),\n"+
				"(382, 149),\n"+
				"(382, 150),\n"+
				"(391, 151),\n"+
				"(391, 152),\n"+
				"(396, 153),\n"+
				"(449, 154),\n"+
				"(461, 155),\n"+
				"(497, 156),\n"+
				"(598, 157),\n"+
				"(607, 158),\n"+
				"(615, 159),\n"+
				"(616, 160),\n"+
				"(617, 161),\n"+
				"(624, 162),\n"+
				"(642, 163),\n"+
				"(643, 164),\n"+
				"(644, 165),\n"+
				"(644, 166),\n"+
				"(819, 167),\n"+
				"(850, 168),\n"+
				"(917, 170),\n"+
				"(919, 171),\n"+
				"(919, 172),\n"+
				"(920, 173),\n"+
				"(921, 174),\n"+
				"(936, 227),\n"+
				"(940, 195),\n"+
				"(941, 195),\n"+
				"(942, 195),\n"+
				"(943, 195),\n"+
				"(945, 195),\n"+
				"(948, 195),\n"+
				"(966, 191),\n"+
				"(980, 183),\n"+
				"(980, 184),\n"+
				"(984, 42),\n"+
				"(985, 188),\n"+
				"(986, 190),\n"+
				"(987, 189),\n"+
				"(996, 194),\n"+
				"(1003, 202),\n"+
				"(1004, 203),\n"+
				"(1005, 205),\n"+
				"(1011, 206),\n"+
				"(1011, 218),\n"+
				"(1038, 213),\n"+
				"(1039, 214),\n"+
				"(1044, 216),\n"+
				"(1044, 221),\n"+
				"(1046, 217),\n"+
				"(1100, 230);";
		// Each row is (id_attachment, file, file_name, file_size, mime). file holds an opaque
		// stored-file key, and file_name and mime are what the list queries and callers show or
		// use.
		String insertar = 
				"INSERT INTO ps_attachment (id_attachment, file, file_name, file_size, mime) VALUES\n"+
				"(1, '6d08c108b90d1387be5c039e7c848408d65fe3e8', 'PAGOS TPV ONLINE.xlsx', 16701, 'application/vnd.openxmlformats-officedocument.spreadsheetml.sheet'),\n"+
				"(2, 'de683b5d6a61a18faa37cfea94d25c9b58a7e3b4', 'PAGOS TPV ONLINE.xlsx', 16701, 'application/vnd.openxmlformats-officedocument.spreadsheetml.sheet'),\n"+
				"(3, 'd42364865d05fee8fcb1ab057db1a219fb1e67be', 'Omer 14-50 Antigua.pdf', 1201270, 'application/pdf'),\n"+
				"(4, 'c570516e6b408de349782a5b01ab9d16e4a7ce0e', 'IT3110-A1_fichatecnica.pdf', 61943, 'application/pdf'),\n"+
				"(5, 'd20dc846ec6abd1efa1a6eed0d7179038545815e', 'MANUAL-DE-INSTRUCIONES-MAQ.-NEUMATICA.pdf', 148036, 'application/pdf'),\n"+
				"(6, 'b4a3c2d50a521844c82b430304674d8f9e207179', 'PT-0631_despiece.pdf', 440644, 'application/pdf'),\n"+
				"(7, '3deb69da694fb4c981114f12f6b2c16baef08b92', 'ASP-0630_despiece.pdf', 346103, 'application/pdf'),\n"+
				"(8, 'e2ee1dbb4670b0ebb971100fdd10cda3162434be', 'PT-0841_despiece.pdf', 443600, 'application/pdf'),\n"+
				"(9, '4e247e3cea021f475c0dca8a948d5f154fb27b22', 'ATA-0232_despiece.pdf', 357469, 'application/pdf'),\n"+
				"(10, '7c542179c78da2d75f1de5a7859d77f4e046a9e8', 'ATT-0241_despiece.pdf', 375147, 'application/pdf'),\n"+
				"(11, 'da5c6d8004276a52b550c686281edadc8b6f3363', 'ADA-0251_despiece.pdf', 393480, 'application/pdf'),\n"+
				"(12, '317e6329e5eb649a33ac74d0e87a80404b8da796', 'AMA-0365_despiece.pdf', 378429, 'application/pdf'),\n"+
				"(13, '82608d49704adb3a2b7a9b7bb5a1497569ae778a', 'AMA-0565_despiece.pdf', 384394, 'application/pdf'),\n"+
				"(14, '52566dfec05aca223b88c000df644a8b674add84', 'MT-50-52_despiece.pdf', 190029, 'application/pdf'),\n"+
				"(15, '07b87c4e4f720985eadcb0e98f84b5bacbcebbef', 'MT-52_INFO.pdf', 348452, 'application/pdf'),\n"+
				"(16, 'f73087f3e2abc78e192d711cf053aada6d640126', 'DESPIECE-BS-1650.pdf', 412427, 'application/pdf'),\n"+
				"(17, 'ca41953dfed9b6838c3ed2f695ca333a3c6a1cf1', 'B1650-C1_fichatecnica.pdf', 35434, 'application/pdf'),\n"+
				"(18, '04d5e3fff9c7f5841a50657b7d1a4a432df865fd', 'ANB-0766_despiece.pdf', 354852, 'application/pdf'),\n"+
				"(19, 'e3a5ef0d7651ff3b716ff5b734db0fa7446b1947', 'PN-01_despiece.pdf', 230604, 'application/pdf'),\n"+
				"(20, '04785cf30f89f33c4c86c297eafd1e418a8d23fd', 'R-65_despiece.pdf', 412520, 'application/pdf'),\n"+
				"(21, '33f64b23043d6e7270b574a29fbf76fb2646dca9', 'R-70_despiece.pdf', 404731, 'application/pdf'),\n"+
				"(22, '56d8341d0fff2709268601f86a817759ed74691c', 'R-90_despiece.pdf', 382150, 'application/pdf'),\n"+
				"(23, '956e16578810dc0dd2d8dfb5edc80d95b8122496', 'ASJ-1216_despiece.pdf', 316347, 'application/pdf'),\n"+
				"(24, '810456414816db9719183f21978853613481c5d0', 'cf15_clv.pdf', 59381, 'application/pdf'),\n"+
				"(25, '467ea8368f5b47979e4e3f99199025552c57fa33', 'CF-15_despiece.pdf', 426296, 'application/pdf'),\n"+
				"(26, '339e26fbf6913fae2108262244e24b6844199d8a', 'CF-15SA_despiece.pdf', 631273, 'application/pdf'),\n"+
				"(27, '3f65ec38253057510cf04dc37dde64acaa9862fe', 'm18.pdf', 68831, 'application/pdf'),\n"+
				"(28, 'aa83a0b482133017eda396df43df3727ba1804a4', 'M-18_despiece.pdf', 872722, 'application/pdf'),\n"+
				"(29, 'b3d55a06c73cd021b17b95b62b8dd6779dd5e8d2', 'IT4165-A1_fichatecnica.pdf', 62124, 'application/pdf'),\n"+
				"(30, '80ea5d6cb1553cbd9f173f8513406f912f1f5e86', 'RP207-A1_fichatecnica.pdf', 62081, 'application/pdf'),\n"+
				"(31, 'e11d9b083a8d66835c76280e1c196be8df937946', 'MP-0835_despiece.pdf', 563678, 'application/pdf'),\n"+
				"(32, '1d592d6b6f7b9a7b3e9f0dc511f98b759b06419a', 'MG-8025_despiece.pdf', 483859, 'application/pdf'),\n"+
				"(33, '9e0c0e43049201d1a8a08a567d5c5f577d218546', 'MG-8016_despiece.pdf', 834110, 'application/pdf'),\n"+
				"(34, 'a381779dc371f51599a0de0b187d17925c3b92d3', 'ATT-0249_despiece.pdf', 352469, 'application/pdf'),\n"+
				"(35, 'abf61d7ecc3b0bdb110b8fff405960d1cb3af465', 'ESMERIL_manual.pdf', 106506, 'application/pdf'),\n"+
				"(36, '57b44288b0a4223331bafe3cf9a3832ea1c3b158', 'ep102-pvp.doc', 85504, 'application/msword'),\n"+
				"(37, '382e495376a58b1cb4a1047da8c206c6018842b1', 'EP0348_DESPIECE.pdf', 305301, 'application/pdf'),\n"+
				"(38, '807525fa2e642488cd723bd81506d05bf52e4b0e', 'G210R-A1_fichatecnica.pdf', 22299, 'application/pdf'),\n"+
				"(39, '000c1c144695ba36272d6900fd5465dfd96d63ed', 'G210R-A1-KIT_fichatecnica.pdf', 22286, 'application/pdf'),\n"+
				"(40, '533e6f6c83a238df13d59d11d238178eb99a796d', 'OS156S-B1_fichatecnica.pdf', 65896, 'application/pdf'),\n"+
				"(41, 'ca59bb5dbc980556432b32f6f7e54e8b01b5ced5', 'OS156-B1_fichatecnica.pdf', 65974, 'application/pdf'),\n"+
				"(42, '9aceecd3a0651d81463057ed6939054fb00b579b', 'PT-0635_despiece.pdf', 310716, 'application/pdf'),\n"+
				"(43, 'c1a741131d7c2cb6f4a6911c88dd4f6e3625f9d8', 'BM-1850_despiece.pdf', 363217, 'application/pdf'),\n"+
				"(44, '28a85951fa91c3fe6636b911372a73249921874f', 'B1850-A1_fichatecnica.pdf', 35488, 'application/pdf'),\n"+
				"(45, '6e4ec21079cc070529282b924e39c3d8731cf7e4', 'BS-1664_despiece.pdf', 210231, 'application/pdf'),\n"+
				"(46, '566e2b398cdef5f604844b423ed15974e3464449', 'BS-2264_despiece.pdf', 217533, 'application/pdf'),\n"+
				"(47, '0cbe94688ff11cc7f8680c20722bc903e34375af', 'N2264T-1_fichatecnica.pdf', 45174, 'application/pdf'),\n"+
				"(48, 'ae97da0c63e55e329bf64ff39b01a78d8948238f', 'BS-9225_despiece.pdf', 187932, 'application/pdf'),\n"+
				"(49, 'be3dff0bfafd78395b5f86bd38fae10b599c45e6', 'DESPIECE-BS9225.pdf', 425598, 'application/pdf'),\n"+
				"(50, '3b5f2cd71f3d042bcb4e9a2d75576d97fa9b6c20', 'BS-9240_despiece.pdf', 230347, 'application/pdf'),\n"+
				"(51, '0ab87d7c4568c19d8d626b53ee2da838676844ae', 'S9240-A1_fichatecnica.pdf', 83995, 'application/pdf'),\n"+
				"(52, '7fe994b9b3788be388db424af913b65963657cf7', 'BS-9025_despiece.pdf', 213102, 'application/pdf'),\n"+
				"(53, '47ec472a21b6c5a6b1b5413fa9bbfbfc2b18a958', 'BS-9040_despiece.pdf', 224975, 'application/pdf'),\n"+
				"(54, 'a875814174289036c41f829a377fd25da81daf99', 'F1B-9719_despiece.pdf', 126997, 'application/pdf'),\n"+
				"(55, '2abf22d22ad422e18a24dd6e861c1b5365e74e32', 'BS-8016_despiece.pdf', 190972, 'application/pdf'),\n"+
				"(56, '2b520ec827ee632974d4d53719a33e3513080061', 'S8016-C1_fichatecnica.pdf', 84538, 'application/pdf'),\n"+
				"(57, '697ee4541cbfb93adabfcf652e1ccd35391e25cf', 'BS16-851A2_despiece.pdf', 226126, 'application/pdf'),\n"+
				"(58, '47c112b2a4f5740187b2814b7b1821a516eee11a', '16851-A2_fichatecnica.pdf', 35286, 'application/pdf'),\n"+
				"(59, 'f403fa4f343599f60abc60057b35124ff8c6f9f5', 'BS-9725_despiece.pdf', 208160, 'application/pdf'),\n"+
				"(60, 'd3f1f503f4508506440d77ba0e800a5c7778e24f', 'S9725-B1_fichatecnica.pdf', 84219, 'application/pdf'),\n"+
				"(61, 'a44d67e21278de56c6650e322807ec9a6397b9d4', 'F-1850LK_despiece.pdf', 405792, 'application/pdf'),\n"+
				"(62, '69096ff4bd02d8f8193f28e2f2d5e06f4d4162cc', 'MTCF15VERSION1_despiece.pdf', 265799, 'application/pdf'),\n"+
				"(63, '07b7e1027e7d1422ebf85f404eb59eef20548290', 'MTCF-15VERSION2_despiece.pdf', 178528, 'application/pdf'),\n"+
				"(64, '74b65da6795f1b515ec92cebfe2bf1d1e2edac64', 'MTCF15_PVP.doc', 194560, 'application/msword'),\n"+
				"(65, 'ac1274ddc54f6218c245a22700c5ad2a20fc34df', 'BM-1850_despiece.pdf', 363217, 'application/pdf'),\n"+
				"(66, 'c45e1fb5bfad90ee42c475f91eda168391b18fe0', 'CL-8016_despiece.pdf', 413116, 'application/pdf'),\n"+
				"(67, '9e89089ce9a8d24388859d0ce4e0476ebdea5fca', 'CL-8016_despiece.pdf', 413116, 'application/pdf'),\n"+
				"(68, 'db21136cd5e687b97fd96c9220a4da17e4b25344', 'CN-45E_despiece.pdf', 976851, 'application/pdf'),\n"+
				"(69, 'eacf2a78b93d58d3f7b12df82b76544e852ef2ac', 'Manual_soportes_ZA-ZW.pdf', 134896, 'application/pdf'),\n"+
				"(70, '2401ad49e33ab4eb5cda75e6fa56d4dbdbcc6f83', 'PT-0635A_despiece.pdf', 398261, 'application/pdf'),\n"+
				"(71, 'ced15f485517e4fb6246bc9462c1648e158dbb3d', 'DESPIECE-PT-635A.pdf', 388367, 'application/pdf'),\n"+
				"(72, 'b7ef0d5814f2715add164277592386b6377b8cba', 'DESPIECE-PT-635-A.pdf', 354180, 'application/pdf'),\n"+
				"(73, 'ac660062fec3062b9d0050203e0e9c77241c44a8', 'MP-0635_despiece.pdf', 609451, 'application/pdf'),\n"+
				"(74, '775c6c25a773e450d1aede999568a27f29f42941', 'CL-0625_despiece.pdf', 348055, 'application/pdf'),\n"+
				"(75, '874253fdddf3156affa02f43b530961df7638c22', 'BS-50_despiece.pdf', 199502, 'application/pdf'),\n"+
				"(76, 'e6237459b1409553e1785d7866c9a8a804e0b5ca', 'F21T-GN40_despiece.pdf', 147173, 'application/pdf'),\n"+
				"(77, 'd826c6e74b88d01fabb2746497460a1a0a1508b9', 'MF-509040_despiece.pdf', 503375, 'application/pdf'),\n"+
				"(78, 'ee579f10ff610c1b8ab1bc091181295bf4511c1d', 'MF-51_despiece.pdf', 364768, 'application/pdf'),\n"+
				"(79, 'f3f356ed2f96cf6e7f5bdb6b5d768fa26c4237c2', 'CL-2265_despiece.pdf', 762570, 'application/pdf'),\n"+
				"(80, 'fba1a5393573e7dbe3a80bdce7c9ad9e1127bf60', 'F3C-FN50A_despiece.pdf', 147242, 'application/pdf'),\n"+
				"(81, '3dc9def72bc56d81861e77ab00c5f731242e64f5', 'F26AC-FN50A_despiece.pdf', 151007, 'application/pdf'),\n"+
				"(82, '759d02a674ac033593556fb59243430b274c34cb', 'MT-6N21_despiece.pdf', 412401, 'application/pdf'),\n"+
				"(83, '0c493aaf5396791560503d9c3cd8ffa62d7b4793', 'MT-2264_despiece.pdf', 376245, 'application/pdf'),\n"+
				"(84, 'e9d544759d1e2b94019cf1a7afda9f7bd97fa76a', 'RHF-9021_despiece.pdf', 377654, 'application/pdf'),\n"+
				"(85, '2ee0ed62217d4a5d38ceed025c91a4e17a6ef181', 'F6C-CN15W90_despiece.pdf', 168756, 'application/pdf'),\n"+
				"(86, '0bed1960e982a104dbb7f2aca5b6eb9d65587637', 'F45-CN15W65_despiece.pdf', 163904, 'application/pdf'),\n"+
				"(87, '39af2946c16b7df87b496bec8ab7189fdb53b762', 'MTR-55_despiece.pdf', 379925, 'application/pdf'),\n"+
				"(88, '254eeb2ba90e6b1470a557048a0c612dec3b40a5', 'MANUAL-DE-INSTRUCCIONES.pdf', 89858, 'application/pdf'),\n"+
				"(89, '626312b151fe00f15ac4b0ab2a0de15a9f645488', 'MTR-80_despiece.pdf', 425684, 'application/pdf'),\n"+
				"(90, '719bde6f9d8aa6e7e32bdb141c0ef74059ea76d2', 'RF-3145_despiece.pdf', 536421, 'application/pdf'),\n"+
				"(91, '2a868f67878975745dc5ccd8a582840dd60c48e3', 'F1B-8016_despiece.pdf', 125379, 'application/pdf'),\n"+
				"(92, 'd4bd2c8cd6010e04446dcc1b9cbc78bc4b72ea4a', 'CL-8016LN_despiece.pdf', 377026, 'application/pdf'),\n"+
				"(93, 'ce49c06f6fff588f114ad8dbaf3afdd62e54a7f9', 'S8016LN-C1_fichatecnica.pdf', 84458, 'application/pdf'),\n"+
				"(94, '5384c03fde51d2ba79e0733425b370f23eb93517', 'F21P-97B25A_despiece.pdf', 132229, 'application/pdf'),\n"+
				"(95, '7fd5c51c2323d2cb4db0f86f9ae78167dee1d0e3', 'MANUAL-INSTRUCCIONES-NH-6000.pdf', 348761, 'application/pdf'),\n"+
				"(96, '25fffa827922180ba338c62fd3c31face6607e68', 'MANUAL_NH-6000.pdf', 348761, 'application/pdf'),\n"+
				"(97, '385f98438cb3ef8a0ff36d2f5f503e4ca269263e', 'EP6615_despiece.pdf', 409012, 'application/pdf'),\n"+
				"(98, '51cba1f3f6b7af55eba3dbc47c7f82d094c80451', 'EP6615_-manual.pdf', 520842, 'application/pdf'),\n"+
				"(99, 'b66fad2aaaa0fdc3fdce8cdbe99d66ae7b2d2050', 'handy_200_sp.pdf', 192344, 'application/pdf'),\n"+
				"(100, '9f69fec8c4b3550f01ea7eb46447b1f7c90bc7c4', 'F21P-9025_despiece.pdf', 130856, 'application/pdf'),\n"+
				"(101, 'b8c9df88551d8c500889cde40397a1b553015c18', 'F3C-9040_despiece.pdf', 125987, 'application/pdf'),\n"+
				"(102, '4bc4f08e20fd67975173e7b445474185012ef933', 'MG-9040_despiece.pdf', 442270, 'application/pdf'),\n"+
				"(103, 'c64976b3b164df93839a880d226089dc4df148dc', 'F21P-9225_despiece.pdf', 129087, 'application/pdf'),\n"+
				"(104, '043e278c03488608a2888189b96bf9afa3a803e9', 'F3C-9240_despiece.pdf', 124296, 'application/pdf'),\n"+
				"(105, 'dd6b2099615a5ba36d1068ab5bb0059111b5b950', 'MG-9232_despiece.pdf', 711172, 'application/pdf'),\n"+
				"(106, '9a143515c470605b50bf0aa1709cb5cbc5ee3b01', 'V-15A_despiece.pdf', 672446, 'application/pdf'),\n"+
				"(107, 'a3dbe125ef06ac6ab27fceba4c39a4a0f6165dfb', 'BSCF15_info_e.pdf', 278684, 'application/pdf'),\n"+
				"(108, '99b498bf1a60ca3bf0e7acc19eac2a62a7324abc', 'BSCF-15_despiece.pdf', 229271, 'application/pdf'),\n"+
				"(109, '2f457fa7d4fa02c68c0dd1eebaf1f2a6eb4081e9', 'GRAPADORA_BS_manual.pdf', 740314, 'application/pdf'),\n"+
				"(110, '2e9a00d972047a9bcaef87647455555578b57c11', 'CL-0520_despiece.pdf', 536255, 'application/pdf'),\n"+
				"(111, '38608afd65ab435741abafc9cd2fa05e15d098e7', 'BS16-951_despiece.pdf', 228692, 'application/pdf'),\n"+
				"(112, '9be42e8cd8f4fbab66bb46c655531b1c7e83093f', 'BS-2638_despiece.pdf', 220999, 'application/pdf'),\n"+
				"(113, '2b21ed9ca45c29e0aa55d300aa8932df1655a7c1', 'MG-1450_despiece.pdf', 357238, 'application/pdf'),\n"+
				"(114, '1914d59c3be879f467ae1699871e3793c583d0f3', 'F1A-MB25A_despiece.pdf', 134865, 'application/pdf'),\n"+
				"(115, '28a019b1042ee518c74d2a2f1c51e2a221e7643c', 'BS-38130_despiece.pdf', 179347, 'application/pdf'),\n"+
				"(116, 'c5273502c5736988c7b3ddee4dbd5dcbb38c8732', 'C38130-A1_fichatecnica.pdf', 44788, 'application/pdf'),\n"+
				"(117, '60b2589413d449d7ce5369b11b688a896d786886', 'BSR-65_despiece.pdf', 216537, 'application/pdf'),\n"+
				"(118, 'edac0c9e28e8b0ad17a6c6011107454bd8ffe8d1', 'DESPIECE-BSR-65.pdf', 508382, 'application/pdf'),\n"+
				"(119, '6557c2c86178b5287ece4e21e351b41a6d9d1e8a', 'BSR-90_despiece.pdf', 218068, 'application/pdf'),\n"+
				"(120, '2db143d429f518f18392edb136a9065aa72ebb86', 'DESPIECE-BSR-90.pdf', 529618, 'application/pdf'),\n"+
				"(121, 'f606f84473c2d69ebbba2ac283bf8a79e7bacf4c', 'C3390-A3_fichatecnica.pdf', 44702, 'application/pdf'),\n"+
				"(122, '13661feffef6649c54ff573e7d927ab5ab1df2eb', 'BSR-100_despiece.pdf', 208426, 'application/pdf'),\n"+
				"(123, 'bcc7113d6ebd553ab7e26efe6d81050a2e632d8e', 'BS-22100_despiece.pdf', 209983, 'application/pdf'),\n"+
				"(124, '6ee5048f55afa4ae89b9e7988c971eb06ae136c4', 'BSR-70_despiece.pdf', 209460, 'application/pdf'),\n"+
				"(125, '46a343e73296aeb98b50e0e2c78f5dc5e7dd968c', 'DESPIECE-BSR-70.pdf', 510098, 'application/pdf'),\n"+
				"(126, '7d974d27ba20d6bb8597ba8ade7382de9076e6aa', 'C2970-A1_fichatecnica.pdf', 44640, 'application/pdf'),\n"+
				"(127, '895bbe6c125289530ed5d8a2d45cb8ff9cffada7', 'MTR-70_despiece.pdf', 703372, 'application/pdf'),\n"+
				"(128, 'a25d843847a9e55941f3435499ddb585370d461d', 'MTR-70_info.pdf', 73547, 'application/pdf'),\n"+
				"(129, '92b83a64a77100060c85be34066e249b581dbf54', 'folleto_carros_e.pdf', 338556, 'application/pdf'),\n"+
				"(130, 'b267fa60818e06409c12331d47313403611926ef', 'SIERRA_info.pdf', 1731987, 'application/pdf'),\n"+
				"(131, '62512956c1680f032a30ecddfdee5a9369f9dd24', 'BS-1832_despiece.pdf', 199596, 'application/pdf'),\n"+
				"(132, '89233e80ae261874bbfb477580ee26c2bd87dab1', 'DESPIECE-BS1832.pdf', 463184, 'application/pdf'),\n"+
				"(133, '4a61961b84108f90befa1220b8eb8b06a8d91005', 'PT-CS-8016_despiece.pdf', 198648, 'application/pdf'),\n"+
				"(134, 'ca030d9b1ad85d05a7545969e9dc1d2d2c5d375d', 'BSR-50_despiece.pdf', 234452, 'application/pdf'),\n"+
				"(135, 'cfb03de9a15c93d0b0914006341e6b0401f91e91', 'DESPIECE-BSR-50.pdf', 559962, 'application/pdf'),\n"+
				"(136, '306423b1c9baf64f591daa0317bbda7365559dbf', 'F3-SG40_despiece.pdf', 122492, 'application/pdf'),\n"+
				"(137, 'bf2a98a16d25709bc42482fbc21da836b1831c53', 'BSR-57_despiece.pdf', 200387, 'application/pdf'),\n"+
				"(138, '336200f88a69593c8ecb8cf5b1885a95a11005dd', 'DESPIECE-BSR-57.pdf', 458259, 'application/pdf'),\n"+
				"(139, '5b8cc6c5cf62cd9d4656c25fd01559ef89b26bb3', 'C2557-A1_fichatecnica.pdf', 44574, 'application/pdf'),\n"+
				"(140, '38b58f2688003f74d245bfb8f2316fd5ea3218ce', 'IT250-A1_fichatecnica.pdf', 62171, 'application/pdf'),\n"+
				"(141, 'e0f5cc6457408d1ec78990da8b939d878d1a8480', 'DESPIECE-BS-0635.pdf', 504816, 'application/pdf'),\n"+
				"(142, '76182b1dde2f89425abf19964c8c432140e7e56f', 'CLAVADORA_BS_manual.pdf', 740314, 'application/pdf'),\n"+
				"(143, '5165ca329948bdfbc9d72c6a6ccc2e499389d319', 'PT_631_info.pdf', 408691, 'application/pdf'),\n"+
				"(144, 'd4941c0f3ea0225e386b7f9adbee57e97646689e', 'PT-0841_despiece.pdf', 443600, 'application/pdf'),\n"+
				"(145, '04fc8e90f98a0875b8cdee13fb60969d3901f661', 'DESPIECE-BS-0835.pdf', 418218, 'application/pdf'),\n"+
				"(146, '6e1c7eaa7f8e186ac6ddcabc347def41d698e7c9', 'ATT-0250_despiece.pdf', 605618, 'application/pdf'),\n"+
				"(147, '4cc4bc057d97edbd85f7a132ae20019625ef8a64', 'F1B8025PLIER_despiece.pdf', 1016743, 'application/pdf'),\n"+
				"(148, '031836016b07ab1c965856d4b94187d609467927', 'F1B8016PLIER_despiece.pdf', 996509, 'application/pdf'),\n"+
				"(149, 'd0d003534547c11d186ce42c496d8fbbd38cd319', 'CA770_PVD_w.psd', 1100509, 'application/octet-stream'),\n"+
				"(150, '6e1365aeb37bea2b5ef0c11f6553cc036f7add7d', 'CA770_w.pdf', 714707, 'application/pdf'),\n"+
				"(151, '43a0e6bda810d7876db982ecb0687f790e87ae65', 'MTA-1506-S.pdf', 496589, 'application/pdf'),\n"+
				"(152, '2bc2f66edb3c9e2b0d0689277ed71d3f95c490ae', 'Manual-MTA-1506-S.pdf', 496589, 'application/pdf'),\n"+
				"(153, 'f6548e476a6ad74db4893680dc248b1b9a8e6c5c', 'BSR-90.pdf', 859737, 'application/pdf'),\n"+
				"(154, 'd5f383804d23b774fa6e7f57a32ba7d1fc50cddd', 'SIERRA-EP-790_info.pdf', 1083420, 'application/pdf'),\n"+
				"(155, '2b7ca733b2644469441e0bd02b64cc7f5bb82e49', 'EP-9910_manual.pdf', 274078, 'application/pdf'),\n"+
				"(156, '37db78e3c9a8e25d597b0afd2f33dfd5b2db1a25', 'GL1000A_manual.pdf', 292953, 'application/pdf'),\n"+
				"(157, '378e613c48d95f241516dba0487bf6449608b056', 'IT260-J1_fichatecnica.pdf', 62628, 'application/pdf'),\n"+
				"(158, '2415a5cd0fe831841e6e375d2adf6320fc0c8df1', 'N2540B_fichatecnica.pdf', 35841, 'application/pdf'),\n"+
				"(159, 'e4b9a8fbc10b2e34c28669c0788c43c3a7378c79', 'manual_ES_final.pdf', 559770, 'application/pdf'),\n"+
				"(160, '225a4fbeaaf0ad65db9d6c47e143d78431d16564', 'TORNIYUNQUE_DATATECH.pdf', 1114249, 'application/pdf'),\n"+
				"(161, '10d78cd0217fddaf42185366f45a882572c65de9', 'FORTISSIMO_DATATECH.pdf', 1849409, 'application/pdf'),\n"+
				"(162, 'd83b623ccc778189a8130dcbad9a990fac45dc5b', 'MANUAL_Y_DESPIECE_MIT-80.pdf', 157993, 'application/pdf'),\n"+
				"(163, 'b4e92f0310ce239aa8361a711d86824a3aaf8ac7', 'DESPIECE_MG0851.pdf', 480818, 'application/pdf'),\n"+
				"(164, 'b5f56a4c0267cbd60b9d0f91ea7ab48409f25c31', 'MTR-90.pdf', 1462757, 'application/pdf'),\n"+
				"(165, 'b994b31e130fce3969236d50d6de785233172890', 'Manual-CO2KIT.pdf', 249713, 'application/pdf'),\n"+
				"(166, '38508d2ece477225c0826405e530f98a7b451fab', 'Manual-Valvula-de-Llenado.pdf', 165933, 'application/pdf'),\n"+
				"(167, '24ed488a94e205c7d5b6490e9047b72111689602', 'MANUAL_MG9240.pdf', 219332, 'application/pdf'),\n"+
				"(168, 'a5f239fdff32ddd9a77abb9c40c5b0dc5b91613c', 'BS22160-FICHA-TEC.pdf', 819236, 'application/pdf'),\n"+
				"(169, '33d91715e855ae6a044bebd92fb7af4f023e428b', 'HP45_w.pdf', 598117, 'application/pdf'),\n"+
				"(170, '91cafedee99bde8fd05f56cbc3a96e9ea0c0cc0d', 'HE_0205.pdf', 550559, 'application/pdf'),\n"+
				"(171, 'f9655f63183d13cea4c332dadfd7e220a4b3e65e', 'Manual-407R_F2.pdf', 2060503, 'application/pdf'),\n"+
				"(172, '7722154036f48c6a1f0fd2b01c4c1fb4f66464bd', 'Manual_407R.pdf', 2060503, 'application/pdf'),\n"+
				"(173, '7e0d0e79b400c91b230298b014294f75ea993bc6', 'Manual_407G.pdf', 875227, 'application/pdf'),\n"+
				"(174, 'fc4bfd9fc28287f2c73c04276080ff0f49230cb1', 'Manual_407S.pdf', 2009567, 'application/pdf'),\n"+
				"(175, '40167ae76fe325df2af94be1c94259eedf143a3e', 'K_01_despie1.pdf', 255792, 'application/pdf'),\n"+
				"(176, 'eeaacd8ee8354ff7d446568e455bf051b5792e42', 'K-01_despiece2.pdf', 1886323, 'application/pdf'),\n"+
				"(177, '67c84daed7ace28026508fb8ea7e764c666f88ec', 'K-01_despiece2.pdf', 1886323, 'application/pdf'),\n"+
				"(178, '039c005f5bf9b03f2d2637badcc647f074517f18', 'DESPIECE-K-01-1.pdf', 255792, 'application/pdf'),\n"+
				"(179, 'fac0dda411216371a809f9967c42cbc23a3c352e', 'DESPIECE-K-01-2.pdf', 1886323, 'application/pdf'),\n"+
				"(180, '941fd1e0a4e28d94ebae791cb7140dcd301e20b0', 'NK 3050 Manual - Ejemplosa.pdf', 778806, 'application/pdf'),\n"+
				"(181, 'ba7b5c3bb8a2bae14894ef477fefba209d25b399', 'PT0635A_INFO.pdf', 1520519, 'application/pdf'),\n"+
				"(182, '05f2bb1e43b1081e55e6e8eac979247bf0158398', 'PT0635A_INFO.pdf', 1520519, 'application/pdf'),\n"+
				"(183, '73dd621550c7907eadb8fe0a65c90e43541d9d98', 'aspirador_neutro.jpg', 558765, 'image/jpeg'),\n"+
				"(184, 'bf0265e86a4314f3ade8128484f33f30a89cb5a5', 'ASPIRADOR DE CENIZA_manual_sp.pdf', 130634, 'application/pdf'),\n"+
				"(185, 'b1120b4bf6f44872bffd822a022a74e27f4c8f79', 'REMACHADORAS-69-neutro.jpg', 245389, 'image/jpeg'),\n"+
				"(186, 'a9513087b096ed6c0cf9c0aad9490d9b3c67c269', 'ep0741-neutro.jpg', 254781, 'image/jpeg'),\n"+
				"(187, 'd64ea08e52806011794952fb2dacf21e1669cd23', 'Manual N250V_SP_6905.pdf', 967773, 'application/pdf'),\n"+
				"(188, '71ce618c86110a03bb99d7945053972b678ed5b1', 'Manual N250V_SP_6905.pdf', 967773, 'application/pdf'),\n"+
				"(189, '1f0e2f89f84c617a3685e0174315fcb655d2aa00', 'Manual N264V_SP_6906.pdf', 1005814, 'application/pdf'),\n"+
				"(190, 'aba05e4eb2c1876fbe091be32958921d4a3e0762', 'Manual N640V_SP_6908.pdf', 997789, 'application/pdf'),\n"+
				"(191, 'be9bc1aa7217d1665b46c3a3d625867f9a37b31e', 'EP0425_neutro.jpg', 259753, 'image/jpeg'),\n"+
				"(192, 'f3b77d9dff5a154acc0626ca44bffc427a42f563', 'mg8016_neutro.jpg', 239392, 'image/jpeg'),\n"+
				"(193, '0dbf1e05d1cb3e5f78243b930447ae4007d2954d', 'DESPIECE BS1850.pdf', 194541, 'application/pdf'),\n"+
				"(194, '2dbeed724dea5c954258ba319499575c009a5359', 'CARROS-SERIE-A_NEUTRO.jpg', 272507, 'image/jpeg'),\n"+
				"(195, '417ea0d83f5ef998c1337817e9594829f3b76524', 'ACEITE_neutro copia.jpg', 295038, 'image/jpeg'),\n"+
				"(196, '84e0e4d39f06f4efa62bce82eb00a34c67bb3639', 'SOPORTE_neutro.jpg', 116993, 'image/jpeg'),\n"+
				"(197, '0951bec6b6ac69daf22146375f81ba8d7a06b663', 'EP6617.pdf', 2498786, 'application/pdf'),\n"+
				"(198, 'a5fdaf904c6f2afa60e08757f010c7592d5e1dc5', 'MTS-PRO_WEB.jpg', 204029, 'image/jpeg'),\n"+
				"(199, '39bdc4d173de3c22dad5777025b3c9d61ea01610', 'MTS-PRO_neutro.jpg', 174774, 'image/jpeg'),\n"+
				"(200, 'fb877738d643f04126d9b868562e9ef53b06eed5', 'BM1850_NEUTRO.jpg', 226262, 'image/jpeg'),\n"+
				"(201, 'bfeb9547126865796593ae6b31ca89c94b60b927', 'CL7116_neutro.jpg', 208639, 'image/jpeg'),\n"+
				"(202, '5861b82f25d68dd877dac5d2a32f3a7b7b73c8ba', 'CL7116_neutro.jpg', 208639, 'image/jpeg'),\n"+
				"(203, 'c9e9f7bb62159a2f5be4c7df9f5f59574c0e9936', 'aceite_1_NEUTRO.jpg', 249199, 'image/jpeg'),\n"+
				"(204, 'bb839686489423d9aafde2400ae844d63ba208c4', 'ZA3_neutro.jpg', 212714, 'image/jpeg'),\n"+
				"(205, 'fd01a526abaa63e86b21f6fde59bb46f4cb2d127', 'EP6990_neutro.jpg', 139733, 'image/jpeg'),\n"+
				"(206, '5ff6881cc9df8b3e0b5065b5142bcdf7e212ce41', 'MANGUERA-neutro.jpg', 233534, 'image/jpeg'),\n"+
				"(207, '08c742d2078c0b77dc11eadcbdb5baa6af43c28b', 'linternas-2017-NEUTRO.jpg', 142643, 'image/jpeg'),\n"+
				"(208, 'd338809d9cf1acc7dbc3904db474872948cdc190', 'COMPRESORES-NK_NEUTRO.jpg', 169836, 'image/jpeg'),\n"+
				"(209, '82f595c01e7afa1915493873651504d7720d3115', 'llaves-neutro.jpg', 170762, 'image/jpeg'),\n"+
				"(210, '39172e71ae05526f19f7098134d5050f7e824621', 'MT-0701_NEUTRO.gif', 127114, 'image/gif'),\n"+
				"(211, '554380a3ecf65951cb7cf6fdf84d52e2c1e0fd92', 'EP102K_neutro.jpg', 200740, 'image/jpeg'),\n"+
				"(212, 'b6fc4977b8c885b9101fb91eb4243f597ba759c0', 'ESMERILES-2017_neutro.jpg', 52002, 'image/jpeg'),\n"+
				"(213, '6a7710c0274a573b00f765d4f37c956e44625e3f', 'hp_20_neutro.jpg', 184850, 'image/jpeg'),\n"+
				"(214, '5694faac44f837ffd398369d2f8bdd3c73f0aeee', 'GM_2017_NEUTRO.jpg', 202239, 'image/jpeg'),\n"+
				"(215, 'c0f03e536637ca6ede39ad073b9b6a7b6b378516', 'cutter-2017-neutro.jpg', 261326, 'image/jpeg'),\n"+
				"(216, 'f737c37b2878b0e4a58496cf8f56b6acfeb756bb', 'CAT2018.pdf', 1581619, 'application/pdf'),\n"+
				"(217, 'cbc37deac8212dd6fe8cbc1e793ded93439895c6', 'ZA-515_neutro.jpg', 223148, 'image/jpeg'),\n"+
				"(218, '61fc9419fd911e203171d4b5a3675081a3d3da73', 'MAR0810.jpg', 205990, 'image/jpeg'),\n"+
				"(219, 'cf7b8f188e652a45e2aaf441233390870ab501f9', 'BM-1850-C_68_pvd.jpg', 121943, 'image/jpeg'),\n"+
				"(220, '2b24f968ba7d6f3e90be885986772f2fad6f7dea', 'BM-1850-C_68_pvd.jpg', 121943, 'image/jpeg'),\n"+
				"(221, 'b799855e4fc157c5e910cfbea35564a5b12da5d4', 'PISTOLAS-DE-SOPLAR-neutro.jpg', 70515, 'image/jpeg'),\n"+
				"(222, 'bf2460db0ee641cb492e1c834ba535f1a08ec7ae', 'K-1060_neutro.jpg', 167132, 'image/jpeg'),\n"+
				"(223, 'f106a6cf5bcf2f7e6835d2874ee928908558a475', 'lijadoras-neutro.jpg', 150089, 'image/jpeg'),\n"+
				"(224, '46899390bb806d6b6fcc79859dd6f1b1cf5faa93', 'lijadoras-neutro.jpg', 150089, 'image/jpeg'),\n"+
				"(225, 'd8f009635f03da4f0c1411e94556e4692eeab2aa', 'EP250KIT_NEUTRO.jpg', 114916, 'image/jpeg'),\n"+
				"(226, 'b34745f99281e5753e741e254e0c5e2524e32a0b', 'EP250KIT_NEUTRO.jpg', 114916, 'image/jpeg'),\n"+
				"(227, 'f37e8ae101d4a46a1e8865e4d02d8ec1942ad79d', 'MTS1006_pvd_NEUTRO.jpg', 202972, 'image/jpeg'),\n"+
				"(228, '2b2dafd2cfee25481e01b9dce7b8d98ec3c6fff9', 'BS-0156_01.pdf', 343991, 'application/pdf'),\n"+
				"(229, 'cb866127770d6897015e6fba373fcb584d0e7b0b', 'BS-0156S_01.pdf', 636255, 'application/pdf'),\n"+
				"(230, 'c1070150d41c71c933c88f3248f42c9c10ebb8f7', 'MULTIMETRO_neutro.jpg', 83498, 'image/jpeg');\n";
		// Attachments are written before the links. If this first statement throws, execSQL aborts
		// the method and no link rows are added.
		m_Database.execSQL(insertar);	
		m_Database.execSQL(adjuntosProducto);

	}


	/**
	 * Writes every combination in one transaction, so the database commits once instead of once
	 * per row. The single ContentValues is reused, which works because each pass sets all five
	 * keys and overwrites the previous row's values. SQLiteDatabase.insert reports a failed row,
	 * such as a duplicate _id, by returning -1 instead of throwing, so that row is skipped and the
	 * rest still commit.
	 */
	public void insertarCombinations (ArrayList<Combinations> combinations)
	{
		m_Database.beginTransaction();

		try
		{
			ContentValues values = new ContentValues();

			for (Combinations aCombination : combinations)
			{

				values.put("_id", aCombination.id);
				values.put("id_product", aCombination.id_product);
				values.put("price", aCombination.price);
				values.put("weight", aCombination.weight);
				values.put("name", aCombination.name);

				m_Database.insert("productosVariaciones", null, values);
			}
			// Marks the transaction for commit only after the whole loop succeeds. If an exception
			// escapes the loop, this line is skipped and endTransaction rolls back every row.
			m_Database.setTransactionSuccessful();
		} 
		finally
		{
			m_Database.endTransaction();
		}
	}



	/**
	 * Bulk-inserts products in one transaction, using the same reuse-one-ContentValues pattern as
	 * insertarCombinations. Before copying, it rewrites blank fields on the caller's own Producto
	 * objects, so the caller sees the replacements afterwards. Only null, "" and a single space
	 * count as blank; a string of two spaces is stored as it is.
	 */
	public void insertarProducts (ArrayList<Producto> aProducts)
	{
		m_Database.beginTransaction();

		try
		{
			ContentValues values = new ContentValues();

			for (Producto aProduct : aProducts)
			{
				if(aProduct.m_Name == null || aProduct.m_Name.equals("") || aProduct.m_Name.equals(" "))
				{aProduct.m_Name = "--";}
				if(aProduct.m_Description == null || aProduct.m_Description.equals("") || aProduct.m_Description.equals(" "))
				{aProduct.m_Description = "--";}
				if(aProduct.m_ShortDescription == null || aProduct.m_ShortDescription.equals("") || aProduct.m_ShortDescription.equals(" "))
				{aProduct.m_ShortDescription = "--";}
				if(aProduct.m_Price == 0.0)
				{aProduct.m_Price = 0.0;}
				if(aProduct.m_Weight == 0.0)
				{aProduct.m_Weight = 0.0;}
				// Products without a date get an all-zero timestamp text rather than NULL, so
				// date_added is never empty in the table.
				if(aProduct.m_DateAdd == null || aProduct.m_DateAdd.equals("") || aProduct.m_DateAdd.equals(" "))
				{aProduct.m_DateAdd = "0000-00-00 00:00:00";}
				if(aProduct.m_Reference == null || aProduct.m_Reference.equals("") || aProduct.m_Reference.equals(" "))
				{aProduct.m_Reference = "0";}

				values.put("_id", aProduct.m_Id);
				values.put("name", aProduct.m_Name);
				values.put("description", aProduct.m_Description);
				values.put("additional_description", aProduct.m_ShortDescription);
				values.put("price", aProduct.m_Price);

				values.put("date_added", aProduct.m_DateAdd);
				values.put("reference", aProduct.m_Reference);
				values.put("weight", aProduct.m_Weight);
				// orden comes from the product's position within its category. upc is copied
				// without a blank check, so a null upc is stored as SQL NULL.
				values.put("orden", aProduct.m_PositionInCategory);
				values.put("upc", aProduct.m_UPC);

				m_Database.insert("productos", null, values);
			}
			m_Database.setTransactionSuccessful();
		} 
		finally
		{
			m_Database.endTransaction();
		}
	}

	/**
	 * Answers whether the category's grandparent is 601: it reads the parent of id, then the
	 * parent of that parent. Example: if 700 has parent 650 and 650 has parent 601, the result is
	 * true. A direct child of 601 gives false unless category 601's own parent is 601. If either
	 * lookup finds no row, moveToFirst fails and getString(0) throws. A NULL parent makes aux
	 * null, so equals throws NullPointerException.
	 */
	public boolean categoriaCuelgaApp(String id)
	{
		Cursor cu = m_Database.rawQuery("SELECT parent FROM categorias where _id = '"+id+"'", new String[]{});
		cu.moveToFirst();
		String aux = cu.getString(0);
		cu.close();
		Cursor cu2 = m_Database.rawQuery("SELECT parent FROM categorias where _id = '"+aux+"'", new String[]{});
		cu2.moveToFirst();
		aux = cu2.getString(0);
		cu2.close();
		if(aux.equals("601"))
		{
			return true;
		}
		else
		{
			return false;
		}

	}

	/**
	 * Bulk-inserts categories in one transaction. The reused ContentValues is fully overwritten on
	 * each pass because all six keys are set every time.
	 */
	public void insertarCategorias (ArrayList<Categoria> aCategories)
	{
		m_Database.beginTransaction();

		try
		{
			ContentValues values = new ContentValues();

			for (Categoria aCategory : aCategories)
			{
				values.put("_id", aCategory.m_Id);
				values.put("name", aCategory.m_Name);
				values.put("parent", aCategory.m_ParentId);
				values.put("description", aCategory.m_Description);
				values.put("position", aCategory.m_Position);
				values.put("img", aCategory.m_Img);

				m_Database.insert("categorias", null, values);
			}
			m_Database.setTransactionSuccessful();
		}
		finally
		{
			m_Database.endTransaction();
		}
	}

	/**
	 * Single-row insert without a transaction. position is omitted, so the column default 0
	 * applies. The id and parent strings go into integer columns, and SQLite's affinity stores
	 * numeric text as integers. Returns the new rowid, or -1 if the insert fails, for example on a
	 * duplicate _id.
	 */
	public long InsertarCategoria(String id, String name, String img, String parent, String description) 
	{
		ContentValues initialValues = new ContentValues();
		initialValues.put("_id", id);
		initialValues.put("img", img);
		initialValues.put("name", name);
		initialValues.put("parent", parent);
		initialValues.put("description", description);
		return m_Database.insert("categorias", null, initialValues);
	}

	/**
	 * Applies the same blank-to-placeholder rules as insertarProducts, except that a missing price
	 * becomes the text "0.00", which the real-affinity price column stores as 0.0. weight, orden
	 * and upc are not set and stay NULL, so products added this way sort first in getProducts' upc
	 * ordering.
	 */
	public long InsertarProducto(String id, String name, String description, String additional_description, String price, String date_added, String reference) 
	{
		ContentValues initialValues = new ContentValues();
		if(name == null || name.equals("") || name.equals(" "))
		{name = "--";}
		if(description == null || description.equals("") || description.equals(" "))
		{description = "--";}
		if(additional_description == null || additional_description.equals("") || additional_description.equals(" "))
		{additional_description = "--";}
		if(price == null || price.equals("") || price.equals(" "))
		{price ="0.00";}
		if(date_added == null || date_added.equals("") || date_added.equals(" "))
		{date_added = "0000-00-00 00:00:00";}
		if(reference == null || reference.equals("") || reference.equals(" "))
		{reference = "0";}


		initialValues.put("_id", id);
		initialValues.put("name", name);
		initialValues.put("description", description);
		initialValues.put("additional_description", additional_description);
		initialValues.put("price", price);
		initialValues.put("date_added", date_added);
		initialValues.put("reference", reference);
		return m_Database.insert("productos", null, initialValues);
	}

	/**
	 * The id argument is the product id stored in idProducto, not the row key; SQLite assigns _id
	 * itself, and that value is returned.
	 */
	public long InsertarFile(String id, String name) 
	{
		ContentValues initialValues = new ContentValues();
		initialValues.put("idProducto", id);
		initialValues.put("name", name);
		return m_Database.insert("productosFiles", null, initialValues);
	}

	/**
	 * Same as InsertarFile but for images: id is the owning product, and the returned value is the
	 * new row's _id.
	 */
	public long InsertarImage(String id, String name) 
	{
		ContentValues initialValues = new ContentValues();
		initialValues.put("idProducto", id);
		initialValues.put("name", name);
		return m_Database.insert("productosImages", null, initialValues);
	}

	/**
	 * The three ints are turned into strings, and integer affinity stores them back as integers. A
	 * constraint failure makes insert return -1, while an unexpected exception is printed and 0 is
	 * returned, so callers can tell the two cases apart.
	 */
	public long InsertarProductosCategorias(String id, int idProducto, int idCategoria, int orden) 
	{
		try
		{	
			ContentValues initialValues = new ContentValues();
			initialValues.put("_id", id);
			initialValues.put("idProducto", ""+idProducto);
			initialValues.put("idCategoria", ""+idCategoria);
			initialValues.put("orden", ""+orden);
			return m_Database.insert("productosCategorias", null, initialValues);
		}
		catch (Exception aException) {aException.printStackTrace();}
		return 0;
	}

	/**
	 * Despite the name, returns only the direct children of category 601, sorted by position;
	 * deeper categories are fetched with getCategory.
	 */
	public Cursor getAllCategories()
	{  	
		String[] columnas = new String[] {"_id", "img", "name", "parent", "description"};
		String where = "parent = 601";  
		return m_Database.query("categorias", columnas, where, null, null, null, "position ASC");	
	}

	/**
	 * Returns the children of the given id, not the category itself; getCategory(601) returns the
	 * same rows as getAllCategories.
	 */
	public Cursor getCategory(int id)
	{  	
		String[] columnas = new String[] {"_id", "img", "name", "parent", "description"};
		String where = "parent = "+id;  
		return m_Database.query("categorias", columnas, where, null, null, null, "position ASC");	
	}

	public Cursor getAllProducts()
	{  	
		// Returns one row per category link, so a product in three categories appears three times.
		// The LEFT JOIN gives a row of NULL product columns for any link whose product is absent.
		return m_Database.rawQuery("SELECT p.* FROM productosCategorias pc LEFT JOIN productos p ON pc.idProducto = p._id ORDER BY pc.orden ASC",new String[]{});
	}

	public Cursor getProducts(int id)
	{  	
		// Column indexes for readers: 0 _id, 1 name, 2 description, 3 additional_description, 4
		// price, 5 reference, 6 weight, 7 idCategoria. Rows are ordered by the text column upc, so
		// "10" sorts before "9", and NULL upc values come first.
		return m_Database.rawQuery("SELECT p._id,p.name,p.description,p.additional_description,p.price,p.reference,p.weight,pc.idCategoria FROM productosCategorias pc LEFT JOIN productos p ON pc.idProducto = p._id WHERE pc.idCategoria = "+ id + " ORDER BY p.upc ASC",new String[]{});
	}

	/**
	 * Runs the same query as getProductImages and returns every image row of the product; limiting
	 * it to one image is up to the caller, which can read just the first row.
	 */
	public Cursor getSingleProductImage(int id)
	{
		return m_Database.rawQuery("SELECT * FROM productosImages WHERE idProducto = "+ id ,new String[]{});
	}

	/**
	 * Returns all image rows linked to the product, in whatever order SQLite produces, since no
	 * ORDER BY is given.
	 */
	public Cursor getProductImages(int id)
	{
		return m_Database.rawQuery("SELECT * FROM productosImages WHERE idProducto = "+ id ,new String[]{});
	}

	/**
	 * Selects seven columns; weight, orden and upc are left out, so a caller needing them must use
	 * another query.
	 */
	public Cursor getProduct(int id)
	{
		String[] columnas = new String[] {"_id", "name", "description", "additional_description", "price", "date_added", "reference"};
		String where = "_id = "+id;  
		return m_Database.query("productos", columnas, where, null, null, null, null);
	}

	public Cursor getProductFiles(int id)
	{  		  			
		// Returns every file row stored for the product; no ORDER BY is given.
		return  m_Database.rawQuery("SELECT * FROM productosFiles WHERE idProducto = "+ id,null);
	}

	public Cursor getProductoVariaciones(int id)
	{
		// Filters on _id, the option value's own primary key, not a product id. So it returns at
		// most one row, and the name ordering has no effect.
		return  m_Database.rawQuery("SELECT _id, id_attribute_group, color, name, position from productOptionValues where _id = "+ id +" order by name ASC",null);
	}

	/**
	 * Inserts option values in one transaction, using the same reuse-one-ContentValues pattern as
	 * the other bulk inserts. The method returns 0 on every path, so its result says nothing about
	 * how many rows were written.
	 */
	public long InsertarProductosVariaciones(ArrayList<ProductOptionValues> productOptionValues)
	{
		m_Database.beginTransaction();
		try
		{	
			ContentValues values = new ContentValues();
			for (ProductOptionValues aProductOptionValues : productOptionValues)
			{

				values.put("_id", aProductOptionValues.m_Id);
				values.put("id_attribute_group", aProductOptionValues.m_IdAttributeGroup);
				values.put("color", aProductOptionValues.m_Colour);
				values.put("name", aProductOptionValues.m_Name);
				values.put("position", aProductOptionValues.m_Position);

				m_Database.insert("productOptionValues", null, values);
			}
			m_Database.setTransactionSuccessful();

		}catch (Exception aException) {aException.printStackTrace();return 0;}

		m_Database.endTransaction();

		return 0;
	}

	public Cursor getVariaciones(int id)
	{
		// Reads back the rows that insertarCombinations stored, selected by the owning product's
		// id.
		return m_Database.rawQuery("SELECT * FROM productosVariaciones WHERE id_product = " + id ,new String[]{});
	}	

	public Cursor getParentCategory(int id)
	{  	
		// A self-join: ctemp is the given category and c is its parent, so the cursor holds the
		// parent's full row. A top-level category whose parent id has no row yields one row of
		// NULLs, and an unknown id yields no rows.
		return m_Database.rawQuery("SELECT c.* FROM categorias ctemp LEFT JOIN categorias c ON c._id = ctemp.parent WHERE ctemp._id = "+id , new String[]{});
	}

	public Cursor getCategoryProduct(int id)
	{  	
		// Returns the full row of each category the product is linked to, one per link. A link to
		// a category that has no row gives a row of NULLs.
		return m_Database.rawQuery("SELECT c.* FROM  productosCategorias pc LEFT JOIN categorias c ON c._id = pc.idCategoria WHERE pc.idProducto = "+id , new String[]{});
	}
	
	public Cursor getAllAdjuntos()
	{  	
		// An inner join, so links whose attachment id has no ps_attachment row are dropped. An
		// attachment linked to several products appears once per link. The columns are file_name
		// at index 0 and id_attachment at index 1.
		return m_Database.rawQuery("SELECT a.file_name,a.id_attachment FROM ps_product_attachment as p join ps_attachment as a on p.id_attachment = a.id_attachment",new String[]{});
	}
	
	public Cursor getAdjuntos(int id)
	{  	
		// Same two columns as getAllAdjuntos, limited to one product's links; a product with no
		// links gives an empty cursor.
		return m_Database.rawQuery("SELECT a.file_name,a.id_attachment FROM ps_product_attachment as p join ps_attachment as a on p.id_attachment = a.id_attachment where p.id_product = "+id,new String[]{});
	}

	/**
	 * Clears activo on every order, then sets it on the requested one, so at most one order stays
	 * active. obtenerPedidoActivo relies on this. Swapping the two updates would clear the order
	 * just marked. If no order has this id, no order is active afterwards.
	 */
	public void marcarPedidoActivo(String id)
	{
		ContentValues values1 = new ContentValues();
		values1.put("activo", 0);

		m_Database.update("pedidos", values1, " activo = 1 ",null);

		ContentValues values = new ContentValues();
		values.put("activo", 1);

		m_Database.update("pedidos", values, " idPedido = '"+id+"'",null);
	}

	/**
	 * Clears the activo flag on every active order, so afterwards obtenerPedidoActivo finds no
	 * row.
	 */
	public void marcarPedidoInactivo(String id)
	{
		ContentValues values1 = new ContentValues();
		values1.put("activo", 0);
		m_Database.update("pedidos", values1, " activo = 1 ",null);
	}

	/**
	 * Marks the order sent and records today as fechaenvio. The date is formatted
	 * day/month/four-digit-year with the device's default locale and time zone.
	 */
	public void marcarPedidoEnviado(String id)
	{
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
		Date fechaDate = new Date();
		String fechaCreacion = sdf.format(fechaDate);

		ContentValues values = new ContentValues();
		values.put("enviado", 1);
		values.put("fechaenvio", fechaCreacion);

		m_Database.update("pedidos", values, " idPedido = '"+id+"'",null);
	}

	/**
	 * Overwrites only the stored total price; the order's lines are not touched.
	 */
	public void actualizarPrecioPedido(String id, double precio)
	{
		ContentValues values = new ContentValues();
		values.put("precio", precio);

		m_Database.update("pedidos", values, " idPedido = '"+id+"'",null);
	}

	/**
	 * Stamps the creation date on the caller's Pedido and clears its m_SentDate before inserting.
	 * The booleans are stored as 0/1 because the read methods treat only the value 1 as true.
	 * Unlike marcarPedidoActivo, it leaves other orders' activo flags alone. Insert failures are
	 * printed, not rethrown.
	 */
	public void agregarPedido(Pedido pe)
	{
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
		Date fechaDate = new Date();

		pe.m_CreationDate = sdf.format(fechaDate);
		pe.m_SentDate = "";
		String fechaEnvio = "";

		int activo;
		int enviado;

		if(pe.activo)
		{activo = 1;}
		else
		{activo = 0;}

		if(pe.m_Sent)
		{enviado = 1;}
		else
		{enviado = 0;}

		try
		{
			ContentValues values = new ContentValues();
			values.put("idPedido", pe.m_OrderId);
			values.put("precio", pe.m_Precio);
			values.put("comentario", pe.m_Comment);
			values.put("cliente", pe.m_Client);
			values.put("email", pe.m_Email);
			values.put("fechacreacion", pe.m_CreationDate);
			values.put("fechaenvio", fechaEnvio);
			values.put("enviado", enviado);
			values.put("activo", activo);
			m_Database.insert("pedidos", null, values);
		}catch (Exception e) {e.printStackTrace();}
	}

	/**
	 * Updates only the comment, client and email; price, dates and the sent/active flags keep
	 * their stored values. Unlike most order methods, the id is concatenated without quotes.
	 */
	public void modificarPedido(Pedido pe)
	{
		try
		{
			ContentValues values = new ContentValues();
			values.put("comentario", pe.m_Comment);
			values.put("cliente", pe.m_Client);
			values.put("email", pe.m_Email);

			m_Database.update("pedidos", values, " idPedido = " + pe.m_OrderId , null);
		}catch (Exception e) {e.printStackTrace();}
	}

	/**
	 * Updates quantity, line price and the weights of one line found by _id. The caller supplies
	 * the recomputed line totals; nothing is derived here.
	 */
	public void modificarLineaPedido(LineaPedido lp)
	{
		try
		{
			ContentValues values = new ContentValues();
			values.put("preciolinea", lp.m_PriceLinea);
			values.put("cantidad", lp.m_Amount);
			values.put("peso", lp.m_Weight);
			values.put("pesolinea", lp.m_Weightlinea);
			
			m_Database.update("lineaspedido", values, " _id = " + lp.m_Id , null);
		}catch (Exception e) {e.printStackTrace();}
	}

	/**
	 * Loads every order, newest id first, into a new list; an empty table gives an empty list. The
	 * price text is parsed with Double.valueOf, so a NULL precio would throw.
	 */
	public ArrayList<Pedido> obtenerPedidos()
	{
		ArrayList<Pedido> pedidos = new ArrayList<Pedido>();
		Cursor cursor = m_Database.rawQuery("Select idPedido,precio,comentario,fechacreacion,fechaenvio,enviado,activo,cliente,email from pedidos order by idPedido desc",null);
		// A new cursor sits before the first row, so moveToNext visits every row, starting with
		// the first.
		while (cursor.moveToNext()) 
		{
			boolean enviado;
			boolean activo;

			// Only exactly 1 counts as true; 0, NULL (read as 0) or any other number gives false.
			if(cursor.getInt(5) == 1)
			{enviado = true;}
			else
			{enviado = false;}

			if(cursor.getInt(6) == 1)
			{activo = true;}
			else
			{activo = false;}

			Pedido aux = new Pedido();
			aux.m_OrderId = String.valueOf(cursor.getString(0));
			aux.m_Precio = Double.valueOf(cursor.getString(1));
			aux.m_Comment = cursor.getString(2);
			aux.m_CreationDate = cursor.getString(3);
			aux.m_SentDate = cursor.getString(4);
			aux.m_Sent = enviado;
			aux.activo = activo;
			aux.m_Client = cursor.getString(7);
			aux.m_Email = cursor.getString(8);
			pedidos.add(aux);
		}
		cursor.close();
		return pedidos;
	}



	/**
	 * Returns an unfilled Pedido, never null, when no order is active, so callers should check a
	 * field such as m_OrderId. If several rows were active, only the first one SQLite returns is
	 * used.
	 */
	public Pedido obtenerPedidoActivo()
	{
		Pedido aux = new Pedido();
		Cursor cursor = m_Database.rawQuery("Select idPedido,precio,comentario,fechacreacion,fechaenvio,enviado,activo,cliente,email from pedidos where activo = 1",null);
		if (cursor.moveToFirst()) //--> al ser un solo registro nos vamos al primero
		{

			boolean enviado;
			boolean activo;

			if(cursor.getInt(5) == 1)
			{enviado = true;}
			else
			{enviado = false;}

			if(cursor.getInt(6) == 1)
			{activo = true;}
			else
			{activo = false;}

			aux.m_OrderId = String.valueOf(cursor.getString(0));
			aux.m_Precio = Double.valueOf(cursor.getString(1));
			aux.m_Comment = cursor.getString(2);
			aux.m_CreationDate = cursor.getString(3);
			aux.m_SentDate = cursor.getString(4);
			aux.m_Sent = enviado;
			aux.activo = activo;
			aux.m_Client = cursor.getString(7);
			aux.m_Email = cursor.getString(8);
		}
		cursor.close();

		return aux;
	}

	/**
	 * Same row-to-Pedido mapping as obtenerPedidoActivo, looked up by id with the id quoted as a
	 * string literal. An unknown id returns an unfilled Pedido rather than null.
	 */
	public Pedido obtenerPedido(String idPedido)
	{
		Pedido aux = new Pedido();
		Cursor cursor = m_Database.rawQuery("Select idPedido,precio,comentario,fechacreacion,fechaenvio,enviado,activo,cliente,email from pedidos where idPedido = '"+idPedido+"'",null);
		if (cursor.moveToFirst()) //--> al ser un solo registro nos vamos al primero
		{

			boolean enviado;
			boolean activo;

			if(cursor.getInt(5) == 1)
			{enviado = true;}
			else
			{enviado = false;}

			if(cursor.getInt(6) == 1)
			{activo = true;}
			else
			{activo = false;}

			aux.m_OrderId = String.valueOf(cursor.getString(0));
			aux.m_Precio = Double.valueOf(cursor.getString(1));
			aux.m_Comment = cursor.getString(2);
			aux.m_CreationDate = cursor.getString(3);
			aux.m_SentDate = cursor.getString(4);
			aux.m_Sent = enviado;
			aux.activo = activo;
			aux.m_Client = cursor.getString(7);
			aux.m_Email = cursor.getString(8);
		}
		cursor.close();

		return aux;
	}

	/**
	 * Writes one order line. precioLinea and preciolinea name the same column because SQLite
	 * compares identifiers case-insensitively, so modificarLineaPedido updates what this inserts.
	 * Insert failures are printed, not rethrown.
	 */
	public void agregarLineaPedido(LineaPedido lp)
	{
		try
		{
			ContentValues values = new ContentValues();
			values.put("cantidad", lp.m_Amount);
			values.put("idPedido", lp.idPedido);
			values.put("comentario", lp.m_Comment);
			values.put("nombre", lp.m_Name);
			values.put("precio", lp.m_Price);
			values.put("precioLinea", lp.m_PriceLinea);
			values.put("referencia", lp.m_Reference);
			values.put("variacion", lp.m_Variant);
			values.put("descuento", lp.m_Discount);
			values.put("peso", lp.m_Weight);
			values.put("pesolinea", lp.m_Weightlinea);

			m_Database.insert("lineaspedido", null, values);
		}catch (Exception e) {e.printStackTrace();}
	}

	public void borrarLineaPedido(LineaPedido lp) 
	{
		// Deletes one line by its _id; deleting an id that does not exist simply removes nothing.
		m_Database.delete("lineaspedido", " _id="+lp.m_Id, null);
	}

	/**
	 * Deletes the order row, then its lines, as two separate statements without a transaction. The
	 * id is concatenated unquoted into both conditions.
	 */
	public void borrarPedido(Pedido p)
	{
		m_Database.delete("pedidos", " idPedido="+p.m_OrderId, null);
		m_Database.delete("lineaspedido", " idPedido="+p.m_OrderId, null);
	}


	/**
	 * Builds a new list of the order's lines. lineasPedido is the same table as lineaspedido,
	 * since SQLite table names are case-insensitive. An order with no lines gives an empty list.
	 */
	public ArrayList<LineaPedido> obtenerLineasPedido(String idPedido)
	{	
		ArrayList<LineaPedido> lineasPedido = new ArrayList<LineaPedido>();
		Cursor cursor = m_Database.rawQuery("Select _id,cantidad,comentario,nombre,precio,precioLinea,referencia,variacion,descuento,idPedido,peso,pesolinea from lineasPedido where idPedido = " + idPedido,null);
		while (cursor.moveToNext()) 
		{
			// Fields are read by position in the SELECT list: 0 _id, 1 cantidad, 2 comentario, 3
			// nombre, 4 precio, 5 precioLinea, 6 referencia, 7 variacion, 8 descuento, 9 idPedido,
			// 10 peso, 11 pesolinea. Changing the column order means changing these indexes too.
			// Prices and weights come back as float.
			LineaPedido aux = new LineaPedido();
			aux.m_Id = cursor.getInt(0);
			aux.m_Amount = cursor.getInt(1);
			aux.m_Comment = cursor.getString(2);
			aux.m_Name = cursor.getString(3);
			aux.m_Price = cursor.getFloat(4);
			aux.m_PriceLinea = cursor.getFloat(5);
			aux.m_Reference = cursor.getString(6);
			aux.m_Variant = cursor.getString(7);
			aux.m_Discount = cursor.getInt(8);
			aux.idPedido = cursor.getString(9);
			aux.m_Weight = cursor.getFloat(10);
			aux.m_Weightlinea= cursor.getFloat(11);
			lineasPedido.add(aux);			
		}
		cursor.close();
		return lineasPedido;
	}

}
