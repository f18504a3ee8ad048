/*
 * Builds the menu for a profile and a user from four queries: the active service levels, the
 * user's subprofiles (read through UserDAO), the links between subprofiles and operations, and the
 * operations of one menu type. An operation is kept when its service level is active and it either
 * has no subprofile link or is linked to at least one of the user's subprofiles. Only the tabs
 * (Pestanna) used by kept operations are attached to the returned MenuVO. The four cargar*
 * wrappers differ only in the menu type they pass to cargar, and two more methods read and write
 * the Activo flag of a service level.
 */
package com.zalnetor.atica.htc.core.dao;

import com.zalnetor.atica.htc.core.bean.MenuVO;
import com.zalnetor.atica.htc.core.bean.OperacionVO;
import com.zalnetor.atica.htc.core.bean.PestannaVO;
import com.zalnetor.atica.htc.core.bean.UserVO;
import com.zalnetor.atica.htc.core.dao.mysql.DBConnection;
import com.zalnetor.atica.htc.core.dao.mysql.DBRecord;
import com.zalnetor.atica.htc.core.dao.mysql.DBResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import net.java.sip.communicator.util.Logger;

/**
 * Clase que accede a la BD para obtener el conjunto de operaciones que forman
 *  el menú de cada perfil. 
 */
public class MenuDAO extends DBConnection {
	private static final long serialVersionUID = 6257412348440191306L;
	private static Logger log = Logger.getLogger(MenuDAO.class);
	
	/**
	 * Default constructor.
	 */
	public MenuDAO() {
		// Sets the "htc" service on the inherited DBConnection once per instance, before any query
		// of this class runs.
		this.setService("htc");
	}
	
	/**
	 * Obtiene el menu de operaciones que pertenece al perfil pasado como parámetro.
	 * @param perfil
	 * @param idUsuario
	 * @return menu
	 * @throws Exception
	 */
	public MenuVO cargarMenu( int perfil, int idUsuario ) throws Exception {
		// Each wrapper only fixes the menuType given to cargar, so all menu kinds share the same
		// filtering rules.
		return this.cargar( perfil, idUsuario, MenuVO.MENU_PRINCIPAL );
	}
	
	/**
	 * Obtiene las operaciones que se mostraran en la cabeca superior de atica segun el 
	 * perfil pasado como parametro.
	 * @param perfil
	 * @param idUsuario
	 * @return menu
	 * @throws Exception
	 */
	public MenuVO cargarToolbar( int perfil,int idUsuario ) throws Exception {
		return this.cargar( perfil,idUsuario, MenuVO.MENU_TOOLBAR );
	}
	
	/**
	 * Carga el menú de operaciones que aparecen en el menu lateral
	 * según el perfil pasado como parámetro.
	 * @param perfil
	 * @param idUsuario
	 * @return Menú
	 * @throws Exception
	 */
	public MenuVO cargarLateral( int perfil, int idUsuario ) throws Exception {
		return this.cargar( perfil,idUsuario, MenuVO.MENU_LATERAL );
	}
	
	/**
	 * Carga las operaciones del menú de conferencia
	 */
	public MenuVO cargarMenuConferencia( int perfil, int idUsuario ) throws Exception {
		log.info("CARGARMENUCONFERENCIA");
		// Conference is the only menu type for which cargar builds the MenuVO with the
		// two-argument constructor and the flag true.
		return this.cargar( perfil,idUsuario, MenuVO.MENU_CONFERENCIA );
	}
	
	/**
	 * Obtiene un conjunto de operaciones segun el perfil 
	 * y tipo de menú pasado como parámetro.
	 * @param perfil
	 * @param idUsuario
	 * @param menuType
	 * @return menu
	 * @throws Exception
	 */
	public MenuVO cargar( int perfil, int idUsuario, int menuType ) throws Exception {
		DBResult result = null;
		DBResult resultOperacionSubperfil = null;		
		DBRecord record = null;
		DBRecord recordOperacionSubperfil = null;
		MenuVO menu = null;
		ArrayList<OperacionVO> opciones = new ArrayList<OperacionVO>();
		
		try {
			// First query: ids of the active service levels; any operation whose level is not in
			// this list is dropped later, whatever its subprofiles.
			StringBuffer sql = new StringBuffer( "SELECT " );
			sql.append( "idNivel_Servicio, Nombre, Activo " );
			sql.append( "FROM Nivel_Servicio " );
			sql.append( "WHERE Activo = 1 ");
			sql.append( "ORDER BY idNivel_Servicio" );
			
			log.info(sql.toString());
			result = this.stringSelect( sql.toString() );
			log.info("MENU DAO DETECTANDO result.getSize(): " + result.getSize());
			ArrayList<Integer> funcionalidades = new ArrayList<Integer>();
			for ( int i = 0; i < result.getSize(); i++ ) {
				record = result.getDBRecord(i);
				funcionalidades.add(record.getIntegerValue("idNivel_Servicio"));
			}
			
			// Obtenemos los eventos validos para cada subperfil
			
			// Obtenemos sus subperfiles
			UserDAO userDAO = new UserDAO();
			// The ids copied from the user's subprofiles into subperfilesUsuario decide which
			// subprofile-linked operations survive.
			UserVO userVO = userDAO.getUser( null, idUsuario );
			
			ArrayList<Integer> subperfilesUsuario = new ArrayList<Integer>();
			log.info("ID Subperfiles  del usuario........");
			
			for(int k=0;k< userVO.getSubperfiles().size();k++){
				int subperfil =  userVO.getSubperfiles().get(k).getIdSubperfil();
				log.info("   * " + subperfil);
				subperfilesUsuario.add(subperfil);
			}
			// Only logs; with no subprofiles, only operations that have no subprofile link at all
			// can pass the filter below.
			if(userVO.getSubperfiles().size()==0){
				log.info("   * No tiene subperfiles");
			}
			
			// The whole link table is ordered by idOperacion so that rows of one operation arrive
			// together; the grouping loop below depends on this order.
			sql = new StringBuffer( "SELECT idSubperfil, idOperacion " );
			sql.append(" FROM Subperfil_has_Operacion ORDER BY idOperacion");
				
			log.info(sql.toString());
			resultOperacionSubperfil = this.stringSelect( sql.toString() );
			
			log.info("MENU DAO DETECTANDO resultOperacionSubperfil.getSize(): " + resultOperacionSubperfil.getSize());
			
			
			
			// Groups the link rows into operation to subprofile list, with -1 meaning no open
			// group yet; rows (5,sp1),(5,sp2),(7,sp1) give {5:[1,2], 7:[1]}.
			Integer actualOperacion = -1;
			ArrayList<Integer> listaSubperfiles = new ArrayList<Integer>();
			HashMap<Integer, ArrayList<Integer>> operacionSubperfiles = new HashMap<Integer, ArrayList<Integer>>();
			
			for ( int j = 0; j < resultOperacionSubperfil.getSize(); j++ ) {
				recordOperacionSubperfil = resultOperacionSubperfil.getDBRecord(j);
				
				Integer idOperacion = recordOperacionSubperfil.getIntegerValue("idOperacion");
				Integer idSubperfil = recordOperacionSubperfil.getIntegerValue("idSubperfil");
				log.info("idOperacion = " + idOperacion + " e idSubperfil = " + idSubperfil);
				// Compares with intValue because != between two Integer objects would compare
				// references, not numbers.
				if(actualOperacion.intValue() != idOperacion.intValue()){
					// On the first row there is no finished group to store yet.
					if(actualOperacion!=-1){
						log.info("actualOperacion = " + actualOperacion + " y listaSubperfiles = " + listaSubperfiles.toString());
						operacionSubperfiles.put(actualOperacion, listaSubperfiles);
					}
					log.info("Lista subperfiles (" + actualOperacion + "):  " + listaSubperfiles.toString());
					actualOperacion = idOperacion;
					listaSubperfiles = new ArrayList<Integer>();
				}
				listaSubperfiles.add(idSubperfil);
				// The last row closes the final group, since no later change of id would store it;
				// an empty result leaves the map empty.
				if(j==resultOperacionSubperfil.getSize()-1 && actualOperacion!=-1 ){
					if(actualOperacion.intValue() == idOperacion.intValue() )
						operacionSubperfiles.put(actualOperacion, listaSubperfiles);
				}
			}
			
			// Operations of the requested menu whose idPerfil is at least perfil, so a smaller
			// perfil matches more rows; Tipo and Posicion set the display order, which the filters
			// keep.
			sql = new StringBuffer( "SELECT * FROM Operacion " );
			sql.append( " WHERE idPerfil >= " + perfil );
			sql.append( " AND Menu = " + menuType );
			sql.append( " ORDER BY Tipo ASC, Posicion ASC" );
			
			log.info(sql.toString());
			result = this.stringSelect( sql.toString() );
			
			log.info("MENU DAO DETECTANDO result2: " + result.getSize());
			
			// LLenar los VO
			HashSet<Integer> idPestannas = new HashSet<Integer>();
			
			for ( int i = 0; i < result.getSize(); i++ ) {
				record = result.getDBRecord(i);
				
				OperacionVO op = new OperacionVO();
				
				op.setOperacionByDBRecord( record );
				// contains uses Integer.equals, so the level id matches the active list by value.
				Integer funcionalidadOp = new Integer(op.getIdNivelServicio());
				if(funcionalidades.contains(funcionalidadOp))
				{
					opciones.add( op  );	// Cada operacion tiene su Pestanna
					idPestannas.add( op.getIdPestanna() );
				}
			}
			log.info("Numero de operaciones antes de filtrar SUBPERFILES = " + opciones.size());

			ArrayList<OperacionVO> operacionesFinales = new ArrayList<OperacionVO>();
			HashSet<Integer> idPestannasFinales = new HashSet<Integer>();
			
			// Example: op 5 linked to [1,2] is kept for a user with [2,3] and dropped for one with
			// [3]; an op with no map entry is kept for every user.
			for(int f=0;f < opciones.size();f++ ){
				boolean contiene = false;
				
				ArrayList<Integer> subperfilesOperacion = 
					operacionSubperfiles.get(opciones.get(f).getIdOperacion());
				
				if(subperfilesOperacion!=null){
					String operacion ="";
					operacion = opciones.get(f).getNombre();
					log.debug("Subperfiles de la operacion " + operacion + ": " + subperfilesOperacion);
					// The scan keeps going after a match; contiene can only change from false to
					// true.
					for(int m=0;m < subperfilesUsuario.size();m++){
						if(subperfilesOperacion.contains(subperfilesUsuario.get(m))){
							contiene = true;	
						}
					}
					if(!contiene)
						log.debug("La operacion " + opciones.get(f).getNombre() + " NO estÃ¡ asociada a ningun subperfil del usuario pq contiene = false");
					else{
						log.debug("La operacion " + opciones.get(f).getNombre() + " ESTA asociada a un subperfil del usuario");
						operacionesFinales.add(opciones.get(f));
		
						// Tab ids come only from kept operations and later filter the tab list.
						idPestannasFinales.add(opciones.get(f).getIdPestanna());
					}
				}
				else{
					
					log.debug(" opciones.get(f).getNombre() = " + opciones.get(f).getNombre());
					idPestannasFinales.add(opciones.get(f).getIdPestanna());
					operacionesFinales.add(opciones.get(f));	
				}
				
			} //del for
			
			log.info("Operaciones finales size = " + operacionesFinales.size());
			
			log.info("MENU TYPE: " + menuType);
			
			if(menuType==MenuVO.MENU_CONFERENCIA){
				menu = new  MenuVO(operacionesFinales, true);
				log.info("MENU opciones si menuConferencia: " + menu.getOpciones().size());
			}
			else{
				menu = new  MenuVO(operacionesFinales);
				log.info("MENU opciones si NO menuConferencia: " + menu.getOpciones().size());
			}
			log.info("MENU opciones finales: " + menu.getOpciones().size());
			
			// Obtenemos el conjunto de pestannas definidos en el sistema
			sql = new StringBuffer( "SELECT " );
			sql.append( "idPestanna, Nombre, Descripcion " );
			sql.append( "FROM Pestanna " );
			sql.append( "ORDER BY idPestanna ASC" );
			
			log.info(sql.toString());
			result = this.stringSelect( sql.toString() );
			
			ArrayList<PestannaVO> pestannas = new ArrayList<PestannaVO>();
			for ( int i = 0; i < result.getSize(); i++ ) {
				record = result.getDBRecord(i);
				
				PestannaVO pestanna = new PestannaVO();
				pestanna.setPestannaByDBRecord( record );
				if (idPestannasFinales.contains(pestanna.getIdPestanna())) pestannas.add( pestanna );
			}
			
			menu.setPestannas( pestannas );
			
		} catch ( Exception ex ) {
			log.error(ex.getMessage(),ex);
			throw new Exception("ERROR: Accediendo a BD para cargar el Menu");
		}
		
		return menu;
	}
	
	/**
	 * Actualiza el estado de la funcionalidad pasada como parametro (la actualiza a actualizar)
	 * @param nivelServicio
	 * @param actualizar
	 * @return
	 */
	public int actualizarNivelServicio(int nivelServicio, int actualizar) throws Exception {
		// Writes actualizar into Activo and returns what stringExecute reports; cargar reads this
		// flag on its next call, so a change shows up in later menus.
		int resultado = 0;
		try {
			StringBuffer sql = new StringBuffer( "UPDATE Nivel_Servicio " );
			sql.append( " SET Activo = " + actualizar );
			sql.append( " WHERE idNivel_Servicio = " + nivelServicio );
			
				log.info(sql.toString());
			resultado = this.stringExecute( sql.toString() );
		
		} catch ( Exception ex ) {
			log.error("ERROR: Accediendo a BD para actualizar el nivel de servicio " + nivelServicio );
			log.error(ex.getMessage(),ex);
			throw new Exception("ERROR: Accediendo a BD para actualizar el nivel de servicio " + nivelServicio );
		}
		
		return resultado;	
	}
	
	/**
	 * Returns the Activo value of the level, or 0 when no row matches or the query fails, so
	 * callers get 0 for all three cases.
	 */
	public int getNivelServicio(int nivelServicio) {
		
		DBResult result = null;
		DBRecord record = null;
		int resultado = 0;
		
		try {
			StringBuffer sql = new StringBuffer( "SELECT Activo FROM Nivel_Servicio " );
			sql.append( " WHERE idNivel_Servicio = " + nivelServicio );
			
			log.info(sql.toString());
			result = this.stringSelect( sql.toString() );
			
			if(result.getSize() > 0){
				record = result.getDBRecord(0);
				resultado = record.getIntegerValue("Activo");
			}
		} catch ( Exception ex ) {
			log.error("ERROR: Getting Nivel_servicio: " + ex.getMessage(), ex);
			resultado = 0;
		}
		return resultado;
	}
	
	/* Funcion para depuracion */
	public static void main( String[] args ) {
		// Debug entry point: loads the main menu for perfil 1 and user 1 and logs any failure.
		MenuDAO mDAO = new MenuDAO();
		
		try {
			MenuVO menu = mDAO.cargarMenu(1,1);
			
			menu.toString();
		} catch ( Exception ex ) {
			log.error(ex.getMessage(),ex);
		}
	}
}
