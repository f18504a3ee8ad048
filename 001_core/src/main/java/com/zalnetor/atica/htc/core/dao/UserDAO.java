/*
 * Reads and writes user accounts in a relational database through the query, execute and
 * transaction helpers inherited from DBConnection, building each statement as SQL text. The four
 * write methods insertUser, modifyUser, modifySecurityUser and editUserImage wrap their statements
 * in startTransaction/commitTransaction and call rollbackTransaction before rethrowing on a
 * failure; the other database methods issue their statements without a transaction. Reads join
 * Usuario with Servicio, Centro and usually Perfil, and hand each row to the value objects'
 * set...ByDBRecord methods. Session and refresh timestamps written by actualizarSesion and
 * actualizarTiempoRefresco are read back by sesionActiva, getUsuariosRefrescados and
 * licenciasOcupadas, and full names are memoised in a static map shared by all instances.
 */
package com.zalnetor.atica.htc.core.dao;

import com.zalnetor.atica.htc.core.CoreActivator;
import com.zalnetor.atica.htc.core.bean.CentroVO;
import com.zalnetor.atica.htc.core.bean.DispositivoVO;
import com.zalnetor.atica.htc.core.bean.InfoUsuarioVO;
import com.zalnetor.atica.htc.core.bean.SubperfilVO;
import com.zalnetor.atica.htc.core.bean.UserVO;
import com.zalnetor.atica.htc.core.dao.mysql.DBConnection;
import com.zalnetor.atica.htc.core.dao.mysql.DBRecord;
import com.zalnetor.atica.htc.core.dao.mysql.DBResult;
import com.zalnetor.atica.htc.impl.gui.customcontrols.ImageScaler;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

import net.java.sip.communicator.util.Logger;

/**
 * Inherits stringSelect, stringExecute, stringExecute_LastId, stringExecuteBin, toDBString,
 * toDBDate and the transaction calls from DBConnection; apart from the static name cache, the
 * class declares no state of its own.
 */
public class UserDAO extends DBConnection 
{
	private static final long serialVersionUID = -4967828738734416860L;
	private static Logger log = Logger.getLogger(UserDAO.class);
	/**
	 * Maps a login to the "Apellidos, Nombre" string built by getUsuarioLongName. Being static, it
	 * is shared by every UserDAO instance, and Hashtable synchronises each get and put. Entries
	 * are only added, in getUsuarioLongName, and nothing in this class removes or updates them, so
	 * a name changed through modifyUser keeps its cached form.
	 */
	private static Hashtable<String, String> cache_nombres = new Hashtable<String, String>();
		
	public UserDAO()
	{
		// setService is called with "htc" right after the base constructor, so each new DAO
		// carries that setting before any of its methods run.
		super();
		setService("htc");
	}
	
    /**
     * Creates a user and all its link rows in one transaction and returns the new idUsuario, -1
     * when the login is taken or -2 when another user has the same Nombre and Apellidos. On a
     * duplicate no write is made, the transaction is still committed and the negative code is
     * returned instead of an exception. Any failure, including a null getter result that is
     * dereferenced such as getPerfil() or getUsuarioCorreo(), rolls back and is rethrown wrapped.
     */
    public int insertUser(UserVO u) throws Exception 
    {
    	DBResult result = null;
		int resultado = 0;
		try 
		{
			// Iniciamos la transacción
			startTransaction();
			
			// Comprobamos que un usuario con ese login no existe
			StringBuffer sql = new StringBuffer ("SELECT idUsuario FROM Usuario");
    		sql.append (" WHERE usuario = " + toDBString(u.getUsuario()));
    		result = this.stringSelect(sql.toString());
    		// The login check runs first, so a user clashing on both login and full name gets -1,
    		// never -2.
    		if (result.getSize() > 0) {
    			// Ya hay un usuario con ese login en la base de datos
    			log.info("El usuario '"+u.getUsuario()+"' YA EXISTE");
    			resultado = -1;
    		}
    		else
    		{
    			// Only reached when the login is free; Nombre and Apellidos must both match, so
    			// the same first name with different surnames passes.
    			sql = new StringBuffer ("SELECT idUsuario FROM Usuario");
    			sql.append (" WHERE nombre = " + toDBString(u.getNombre()));
    			sql.append (" AND apellidos = " + toDBString(u.getApellidos()));
    			result = this.stringSelect(sql.toString());
    			if (result.getSize() > 0)
    			{
    				// Ya hay un usuario con el mismo nombre y apellidos
    				log.info("El usuario '"+u.getUsuario()+"' YA EXISTE");
    				resultado = -2;
    			}
    		}
    		
    		// resultado is still 0 when neither check matched, so 0 is the go-ahead value and
    		// either negative code skips every insert below.
    		if (resultado >= 0)
    		{	
	    		// Hacemos el insert del usuario
	    		sql = new StringBuffer ("INSERT into Usuario ( ");
	    		// The VALUES list must follow these sixteen columns one for one; FechaContrasenna
	    		// and FechaAlta take the database clock through Now(), and ClaveMovilidad is
	    		// stored as an empty string.
	    		sql.append ("idPerfil, Usuario, Contrasenna, Nombre, ");
	    		sql.append ("Apellidos, Correo, Telefono, Movil, Observaciones, ");
	    		sql.append ("PreguntaSeguridad, RespuestaSeguridad, CodigoSeguridad, FechaContrasenna, ");
	    		sql.append ("ClaveMovilidad, IdServicio, FechaAlta ) VALUES ( ");
	    		// idPerfil
	    		sql.append (u.getPerfil().getIdPerfil()).append (", ");
	    		// Usuario
	    		sql.append (toDBString(u.getUsuario())).append (", ");
	    		// Contrasenna
	    		sql.append (toDBString(u.getContrasena())).append (", ");
	    		// Nombre
	    		sql.append (toDBString(u.getNombre())).append (", ");
	    		// Apellidos
	    		sql.append (toDBString(u.getApellidos())).append (", ");
	    		// Correo
	    		sql.append (toDBString(u.getCorreo())).append (", ");
	    		// Telefono
	    		sql.append (toDBString(u.getTelefono())).append (", ");
	    		// Movil
	    		sql.append (toDBString(u.getMovil())).append (", ");
	    		// Observaciones
	    		sql.append (toDBString(u.getObservaciones())).append (", ");
	    		// Pregunta Seguridad
	    		sql.append (toDBString(u.getPreguntaSeguridad())).append (", ");
	    		// Respuesta Seguridad
	    		sql.append (toDBString(u.getRespuestaSeguridad())).append (", ");
	    		// Codigo Seguridad
	    		sql.append (toDBString(u.getCodigoSeguridad())).append (", ");
	    		// Fecha Contrasenna
	    		sql.append ( " Now(), ");
	    		// Clave Movilidad
	    		sql.append ( " '', ");
	    		// idServicio
	    		sql.append (u.getServicio().getIdServicio()).append (" ,");
	    		// Fecha Alta
	    		sql.append ( " Now() )");
	    		
	    		log.info("INSERT into Usuario para el usuario " + u.getUsuario());
	    		// Recuperamos el idUsuario recien insertado
	    		int idUsuario = this.stringExecute_LastId(sql.toString());
	    		
	    		// Si el usuario ha introducido datos de configuracion de correo
	    		if (!(u.getUsuarioCorreo().equals("")) || !(u.getContrasenaCorreo().equals("")))
	    		{
	    			//hacemos insert de datos en tabla Datos_Correo
	    			sql = new StringBuffer ("INSERT INTO Datos_Correo VALUES ( ");
	    			// With no column list, the three values must line up with the table's own
	    			// column order. The emptiness test above uses the untrimmed strings while the
	    			// stored values are trimmed: a mail login of "  " with an empty password still
	    			// inserts a row, holding two empty strings.
	    			sql.append (idUsuario + ", " + toDBString(u.getUsuarioCorreo().trim()) + ", " + toDBString(u.getContrasenaCorreo().trim()) + " ");
	    			sql.append(" )");
	    			log.info("INSERT INTO Datos_Correo para el usuario " + idUsuario);
	    			this.stringExecute(sql.toString());
	    		}
	    		
	    		// Insertamos los dispositivos del usuario (si tiene)
	    		ArrayList<DispositivoVO> dispositivos = u.getDispositivos();
	    		// Each link row needs the generated idUsuario, so these inserts can only follow
	    		// the Usuario insert; an empty list writes nothing, and a device listed twice
	    		// produces two identical insert statements.
	    		for (int i=0;i<dispositivos.size();i++)
	    		{
	    			DispositivoVO d = dispositivos.get(i);
	    			
		    		sql = new StringBuffer ("INSERT into Usuario_has_Dispositivo ( ");
		    		sql.append ("idUsuario, idDispositivo ) VALUES (");
		    		// idUsuario
		    		sql.append (idUsuario).append (", ");
		    		// idDispositivo
		    		sql.append (d.getIdDispositivo()).append (" )");
		    		log.info(sql.toString());
		    		this.stringExecute(sql.toString());
	    		}
	    		
	    		// Insertamos los subperfiles del usuario (si tiene)
	    		ArrayList<SubperfilVO> subperfiles = u.getSubperfiles();
	    		// Same pattern as the devices: one Usuario_has_Subperfil row per SubperfilVO, in
	    		// list order.
	    		for (int i=0;i<subperfiles.size();i++)
	    		{
	    			SubperfilVO s = subperfiles.get(i);
	    			
		    		sql = new StringBuffer ("INSERT into Usuario_has_Subperfil ( ");
		    		sql.append ("idUsuario, idSubperfil ) VALUES (");
		    		// idUsuario
		    		sql.append (idUsuario).append (", ");
		    		// idSubperfil
		    		sql.append (s.getIdSubperfil()).append (" )");
		    		log.info(sql.toString());
		    		this.stringExecute(sql.toString());
	    		}
	    		
	    		//Guardamos los centros administrados del usuario
	    		ArrayList<CentroVO> centros = u.getCentrosAdministrados();
				// Each CentroVO adds one Centros_Administrados row linking the new user to that
				// centre.
				for (int i = 0; i < centros.size(); i++) 
				{
					CentroVO c = centros.get(i);
					sql = new StringBuffer("INSERT into Centros_Administrados ( ");
					sql.append("idUsuario, idCentro ) VALUES (");
					// idUsuario
					sql.append(idUsuario).append(", ");
					sql.append(c.getIdCentro()).append(" )");
					log.info(sql.toString());
					this.stringExecute(sql.toString());
				}

	    		// Guardamos el grupo de favoritos de cada usuario nuevo
				sql = new StringBuffer("INSERT into Grupo ( ");
				sql.append("idUsuario, Nombre ) VALUES (");
				sql.append(idUsuario).append(", ").append(
						toDBString("GROUP_FAVORITE_GROUP")).append(" )");
				log.info(sql.toString());
				this.stringExecute(sql.toString());
	    		
	    		// Si todo ha ido bien, devolvemos el idUsuario del usuario recien insertado
	    		resultado = idUsuario;
    		}
    		// Confirmamos la transacción
    		commitTransaction();
    		// Reached with the new id on success or with -1/-2 after a duplicate check; the commit
    		// runs in every one of these cases.
    		return resultado;
		} catch (Exception ex) 
		{
        	log.error(ex.getMessage(),ex);
        	// Cancelamos la transacción
        	rollbackTransaction();
			resultado = -1;
			// The rollback has already run when this is thrown, and the original exception travels
			// as the cause.
			throw new Exception("ERROR: Accediendo a BD para insertar un Usuario",ex);
		}
    }
    
    /**
     * Rewrites an existing user and replaces its mail settings, devices, subprofiles and
     * administered centres in one transaction, returning the user's id. Login, Contrasenna and
     * CodigoSeguridad are left untouched; changePassword and modifySecurityUser write those. No
     * duplicate checks are made, and the existence of the id is not checked: with an unknown id
     * the UPDATE changes nothing while the link-table statements still run.
     */
    public int modifyUser(UserVO u) throws Exception 
    {
		int resultado = 0;
		DBResult result = null;
		try {
			// Iniciamos la transacción
			startTransaction();
			
			// The id comes from the VO, so u must already carry the database id, as returned by
			// insertUser or loaded by getUser.
			int idUsuario = u.getIdUsuario();
			// Hacemos el update del usuario
			StringBuffer sql = new StringBuffer ("UPDATE Usuario SET ");
			sql.append ("idPerfil = " + u.getPerfil().getIdPerfil()).append (", ");
			sql.append ("  Nombre = " + toDBString(u.getNombre())).append (", ");
			sql.append ("  Apellidos = " + toDBString(u.getApellidos())).append (", ");
			sql.append ("  Correo = " + toDBString(u.getCorreo())).append (", ");
			sql.append ("  Telefono = " + toDBString(u.getTelefono())).append (", ");
			sql.append ("  Movil = " + toDBString(u.getMovil())).append (", ");
			sql.append ("  Observaciones = " + toDBString(u.getObservaciones())).append (", ");
			// Pregunta Seguridad
    		sql.append ("  PreguntaSeguridad = " + toDBString(u.getPreguntaSeguridad())).append (", ");
    		// Respuesta Seguridad
    		sql.append ("  RespuestaSeguridad = " + toDBString(u.getRespuestaSeguridad())).append (", ");
    		// Clave Movilidad
    		sql.append ("  ClaveMovilidad = '', ");
    		// Tiempo Refresco
    		sql.append ("  TiempoRefresco = Now(), ");
			// Besides the profile fields, the update clears ClaveMovilidad and stamps
			// TiempoRefresco with Now(), so a modified user is reported by getUsuariosRefrescados
			// for the next minutosSesion minutes.
			sql.append (" IdServicio = "+u.getServicio().getIdServicio()).append(" ");
			sql.append (" WHERE idUsuario = " + idUsuario);
			
			log.info("UPDATE Usuario para el usuario " + idUsuario);
			this.stringExecute(sql.toString());
			
			// Comprobamos si ya existe una configuración de email para ese usuario
			sql = new StringBuffer ("SELECT idUsuario FROM Datos_Correo");
    		sql.append (" WHERE idUsuario = " + idUsuario);
    		log.info(sql.toString());
    		
			result = this.stringSelect(sql.toString());
			
    		// Three outcomes: an existing row with both mail fields empty is deleted, an existing
    		// row otherwise is updated with trimmed values, and a missing row is inserted only
    		// when at least one field is non-empty.
    		if (result.getSize()>0)
    		{
    			log.info("EXISTE CONFIGURACION DE EMAIL PARA ESE USUARIO");
    			
    			// The test uses the untrimmed values, so a mail login of "  " counts as data and
    			// leads to an update that stores an empty string.
    			if(u.getUsuarioCorreo().equals("") && u.getContrasenaCorreo().equals(""))
    			{
    				// Sin datos de correo: borramos la configuración existente
    				sql = new StringBuffer ("DELETE FROM Datos_Correo WHERE ");	    		
		    		sql.append ("idUsuario = " + idUsuario);
    			}
    			else
    			{
    				//Hay que actualizar
		    		sql = new StringBuffer ("UPDATE Datos_Correo SET  ");
		    		sql.append (" Usuario = " + toDBString(u.getUsuarioCorreo().trim()) + ", ");
		    		sql.append (" Contrasenna = " + toDBString(u.getContrasenaCorreo().trim()) + " ");
		    		sql.append ("WHERE idUsuario = " + idUsuario);
    			}
    			log.info("Actualizando Datos_Correo del usuario " + idUsuario);
    			this.stringExecute(sql.toString());
    		}
    		else
    		{
    			log.info("NOOOOOOO EXISTE CONFIGURACION DE EMAIL PARA ESE USUARIO");
    			
    			//No existe configuracion previa: la añadimos solo si no esta vacia
    			if (!(u.getUsuarioCorreo().equals("")) || !(u.getContrasenaCorreo().equals("")))
	    		{
	    			//hacemos insert de datos en tabla Datos_Correo
	    			sql = new StringBuffer ("INSERT INTO Datos_Correo VALUES ( ");
	    			sql.append (idUsuario + ", " + toDBString(u.getUsuarioCorreo().trim()) + ", " + toDBString(u.getContrasenaCorreo().trim()) + " ");
	    			sql.append(" )");
	    			log.info("INSERT INTO Datos_Correo para el usuario " + idUsuario);
	    			this.stringExecute(sql.toString());
	    		}
    		}
    		
			// Anyadimos los dispositivos del usuario (previamente borrados todos)
    		sql = new StringBuffer ("DELETE FROM Usuario_has_Dispositivo WHERE ");
    		// Devices are replaced wholesale: every existing link is deleted and the list
    		// rewritten, so an empty list leaves the user with no devices, and a device kept from
    		// before is inserted afresh instead of meeting its old row.
    		sql.append ("idUsuario = " + idUsuario);
    		log.info(sql.toString());
			this.stringExecute(sql.toString());
			
    		ArrayList<DispositivoVO> dispositivos = u.getDispositivos();
    		for (int i=0;i<dispositivos.size();i++)
    		{
    			DispositivoVO d = dispositivos.get(i);
    			
	    		sql = new StringBuffer ("INSERT into Usuario_has_Dispositivo ( ");
	    		sql.append ("idUsuario, idDispositivo ) VALUES (");
	    		// idUsuario
	    		sql.append (idUsuario).append (", ");
	    		// idDispositivo
	    		sql.append (d.getIdDispositivo()).append (" )");
	    		log.info(sql.toString());
	    		this.stringExecute(sql.toString());
    		}
    		
    		// Borramos los subperfiles anteriores
    		sql = new StringBuffer ("DELETE FROM Usuario_has_Subperfil WHERE ");
    		sql.append ("idUsuario = " + idUsuario);
    		log.info(sql.toString());
			this.stringExecute(sql.toString());
    		
    		// Anyadimos los subperfiles del usuario
    		ArrayList<SubperfilVO> subperfiles = u.getSubperfiles();
    		for (int i=0;i<subperfiles.size();i++)
    		{
    			SubperfilVO s = subperfiles.get(i);
    			
	    		sql = new StringBuffer ("INSERT into Usuario_has_Subperfil ( ");
	    		sql.append ("idUsuario, idSubperfil ) VALUES (");
	    		// idUsuario
	    		sql.append (idUsuario).append (", ");
	    		// idSubperfil
	    		sql.append (s.getIdSubperfil()).append (" )");
	    		log.info(sql.toString());
	    		this.stringExecute(sql.toString());
    		}
    		
    		// Borramos los centros administrados anteriores
    		sql = new StringBuffer ("DELETE FROM Centros_Administrados WHERE ");
    		sql.append ("idUsuario = " + idUsuario);
    		log.info(sql.toString());
			this.stringExecute(sql.toString());
    		
			//Modificamos los centros administrados del usuario
    		ArrayList<CentroVO> centros = u.getCentrosAdministrados();
    		for (int i=0;i<centros.size();i++)
    		{
    			CentroVO c = centros.get(i);
    			
	    		sql = new StringBuffer ("INSERT into Centros_Administrados ( ");
	    		sql.append ("idUsuario, idCentro ) VALUES (");
	    		// idUsuario
	    		sql.append (idUsuario).append (", ");
	    		sql.append (c.getIdCentro()).append (" )");
	    		log.info(sql.toString());
	    		this.stringExecute(sql.toString());
    		}

    		// Si todo ha ido bien, devolvemos el idUsuario del usuario modificado
			resultado = idUsuario;
    		// Confirmamos la transacción
    		commitTransaction();
    		return resultado;
		} catch (Exception ex) {
			log.error(ex.getMessage(),ex);
			// Cancelamos la transacción
			rollbackTransaction();
			resultado = -1;
			throw new Exception("ERROR: Accediendo a BD para modificar un Usuario",ex);
		}
    }
    
    /**
     * Updates only CodigoSeguridad and FechaCaducidad for the user with u.getIdUsuario(), inside
     * its own transaction, and returns whatever stringExecute reports for the UPDATE. The date
     * goes through the inherited toDBDate, so its format and null handling depend on that helper;
     * on failure it rolls back and rethrows.
     */
    public int modifySecurityUser(UserVO u) throws Exception 
    {
		int resultado = 0;
		try 
		{
			// Iniciamos la transacción
			startTransaction();
			
			int idUsuario = u.getIdUsuario();
			
			// Hacemos el update del usuario
			StringBuffer sql = new StringBuffer ("UPDATE Usuario SET ");
			sql.append ("CodigoSeguridad = " + toDBString(u.getCodigoSeguridad())).append (", ");
			sql.append ("FechaCaducidad = " + toDBDate(u.getFechaCaducidad())).append (" ");
			sql.append (" WHERE idUsuario = " + idUsuario);
			
			log.info("UPDATE CodigoSeguridad para el usuario " + idUsuario);
			resultado = this.stringExecute(sql.toString());
			
    		// Confirmamos la transacción
    		commitTransaction();
    		return resultado;
		} catch (Exception ex) {
			log.error(ex.getMessage(),ex);
			// Cancelamos la transacción
			rollbackTransaction();
			resultado = -1;
			throw new Exception("ERROR: Accediendo a BD para modificar el c\u00c3\u00b3digo de seguridad de un Usuario",ex);
		}
    }
    /**
     * Loads one UserVO with profile, service, centre, mail settings, devices, subprofiles and
     * report count. A non-null usuario selects by login and idUsuario is then ignored; with
     * usuario null the id is used. If no row matches, the freshly built UserVO is returned
     * unfilled rather than null. The follow-up reads run as separate statements without a
     * transaction.
     */
    public UserVO getUser(String usuario, int idUsuario) throws Exception 
    {
    	DBResult result = null;
    	DBRecord record = null;
    	UserVO u = new UserVO ();
    	try 
    	{
    		// Obtenemos la información básica del usuario
    		StringBuffer sql = new StringBuffer ("SELECT ");
    		sql.append ("U.idUsuario, U.idPerfil, U.Usuario, U.Contrasenna, ");
    		sql.append ("U.Nombre, U.Apellidos, U.Correo, U.Telefono, U.Movil, ");
    		sql.append ("U.Observaciones, U.ClaveMovilidad, U.idServicio, U.Idioma, ");
    		sql.append ("U.PreguntaSeguridad, U.RespuestaSeguridad, U.CodigoSeguridad, U.FechaContrasenna, U.FechaCaducidad, ");
    		sql.append ("U.TiempoSesion, S.Nombre AS NombreServicio, S.NumLicencias AS LicenciasServicio, ");
    		sql.append ("C.idCentro, C.Nombre AS NombreCentro, C.NumLicencias AS LicenciasCentro, ");
    		sql.append ("P.Nombre AS NombrePerfil ");
    		// These are inner joins, so a user whose idPerfil is NULL, or whose service or centre
    		// row is missing, yields no row and looks like an unknown user; getUsersPendientes is
    		// the query that finds the profile-less ones.
    		sql.append (" FROM Usuario U, Servicio S, Centro C, Perfil P ");
    		if (usuario != null)
    			sql.append ("WHERE U.Usuario = " + toDBString(usuario) + " ");
    		else
    			sql.append ("WHERE U.idUsuario = " + idUsuario + " ");
    		sql.append ("AND U.idServicio = S.idServicio ");
    		sql.append ("AND S.idCentro = C.idCentro ");
    		sql.append ("AND U.idPerfil = P.idPerfil ");
			
			log.info(sql.toString());
			result = this.stringSelect(sql.toString());
			
    		// Montamos el UserVO asociado a los datos básicos del usuario, si se ha encontrado en la BD
			if (result.getSize() > 0)
			{
				// Only the first row is used; if several rows match, which one comes first depends
				// on the database's row order.
				record = result.getDBRecord(0);
	    		u.setUserByDBRecord(record);
	    		
	    		// Obtenemos la configuración de correo del usuario
				sql = new StringBuffer ("SELECT idUsuario, Usuario, Contrasenna  FROM Datos_Correo");
	    		sql.append (" WHERE idUsuario = " + u.getIdUsuario());
	    		log.info(sql.toString());
	    		
				// The mail row is read only for a found user; when it is missing,
				// setDatosCuentaCorreo is simply not called.
				DBResult resultCorreo = this.stringSelect(sql.toString());
				
	    		if (resultCorreo.getSize()>0)
	    		{
	    			log.info("EXISTE CONFIGURACION DE EMAIL PARA ESE USUARIO");
	    			u.setDatosCuentaCorreo(resultCorreo.getDBRecord(0));
	    		}
	    		
	    		// Obtenemos los dispositivos del usuario
	    		sql = new StringBuffer ("SELECT ");
	    		sql.append ("D.idDispositivo, D.Nombre, D.Sufijo, D.Prefijo ");
	    		sql.append (" FROM Usuario_has_Dispositivo UD, Dispositivo D ");
	    		sql.append (" WHERE UD.idUsuario = " + u.getIdUsuario());
	    		sql.append (" AND UD.idDispositivo = D.idDispositivo ");
				log.info(sql.toString());
				result = this.stringSelect(sql.toString());
				// A new list is built and passed to setDispositivos even when the query returns no
				// rows, so a found user receives a non-null, possibly empty, device list;
				// subprofiles follow the same rule.
				ArrayList<DispositivoVO> dispositivos = new ArrayList<DispositivoVO>();
	    		for (int i=0;i<result.getSize();i++)
	    		{
	    			DispositivoVO d = new DispositivoVO ();
	    			record = result.getDBRecord(i);
	    			d.setDispositivoByDBRecord(record);
	    			dispositivos.add(d);
	    		}
	    		u.setDispositivos(dispositivos);
	    		
	    		// Obtenemos los subperfiles del usuario
	    		sql = new StringBuffer ("SELECT ");
	    		sql.append ("S.idSubperfil, S.idEspecialidad, S.Nombre, S.Descripcion, ");
	    		sql.append ("E.Nombre AS NombreEspecialidad, E.Descripcion AS DescripcionEspecialidad ");
	    		// Each subprofile row carries its specialty's name and description through the
	    		// join with Especialidad; a subprofile whose idEspecialidad has no Especialidad
	    		// row is left out.
	    		sql.append (" FROM Usuario_has_Subperfil USP, Subperfil S, Especialidad E ");
	    		sql.append (" WHERE USP.idUsuario = " + u.getIdUsuario());
	    		sql.append (" AND USP.idSubperfil = S.idSubperfil ");
	    		sql.append (" AND E.idEspecialidad = S.idEspecialidad ");
				log.info(sql.toString());
				result = this.stringSelect(sql.toString());
				ArrayList<SubperfilVO> subperfiles = new ArrayList<SubperfilVO>();
	    		for (int i=0;i<result.getSize();i++)
	    		{
	    			SubperfilVO sP = new SubperfilVO ();
	    			record = result.getDBRecord(i);
	    			sP.setSubperfilByDBRecord(record);
	    			subperfiles.add(sP);
	    		}
	    		u.setSubperfiles(subperfiles);

	    		// Obtenemos el número de informes asociados al usuario
	    		sql = new StringBuffer ("SELECT ");
	    		// Only the row count matters here: result.getSize() becomes the number of reports
	    		// passed to setInformes.
	    		sql.append ("idInforme ");
	    		sql.append (" FROM Informe ");
	    		sql.append (" WHERE idUsuario = " + u.getIdUsuario());
				log.info(sql.toString());
				result = this.stringSelect(sql.toString());
				u.setInformes(result.getSize());	    		
			}
    		
    		return u;
		} catch (Exception ex) {
        	log.error(ex.getMessage(),ex);
			throw new Exception("ERROR: Accediendo a BD para obtener un Usuario",ex);
		}
    }
    
    
    /**
     * Lists users with optional filters, ordered by Apellidos then Nombre. A null argument skips
     * its condition; the name filter is also skipped for "", and the field filter needs a column
     * name plus a non-empty value. Unlike getUser there is no Perfil join, so users without a
     * profile can appear when they meet the fixed conditions.
     */
    public Vector<UserVO> getUsers(String idCentro, String idServicio, String filtroNombreApellidosUser, String nombreCampoFiltro,  String valorCampoFiltro ) throws Exception 
    {
    	DBResult result = null;
    	DBRecord record = null;
    	Vector<UserVO> res = new Vector<UserVO>();
    	try 
    	{
    		StringBuffer sql = new StringBuffer ("SELECT ");
    		sql.append("U.idUsuario, U.Usuario, U.Contrasenna, ");
    		sql.append("U.Nombre, U.Apellidos, U.Correo, U.Telefono, U.Movil, ");
    		sql.append("U.Observaciones, U.ClaveMovilidad, U.idServicio, S.Nombre AS NombreServicio, S.NumLicencias AS LicenciasServicio, ");
    		sql.append("U.PreguntaSeguridad, U.RespuestaSeguridad, U.CodigoSeguridad, U.FechaContrasenna, U.FechaCaducidad, ");
    		sql.append("C.idCentro, C.Nombre AS NombreCentro, C.NumLicencias AS LicenciasCentro ");
    		sql.append("FROM Usuario U, Servicio S, Centro C ");
    		// These conditions hold whatever the filters: ids of 10 or below never appear, nor do
    		// rows whose Contrasenna is empty or NULL, since a NULL fails the <> comparison.
    		sql.append("WHERE U.idUsuario > 10  ");
    		sql.append("AND U.Contrasenna <> '' ");
    		sql.append("AND U.idServicio = S.idServicio ");
    		sql.append("AND S.idCentro = C.idCentro ");
    		if (idCentro != null)
    		{
    			//Añadimos la restricción de centro a la sentencia sql
    			sql.append ("AND C.idCentro = " + toDBString(idCentro) + " ");
    		}
    		if (idServicio != null)
    		{
    			//Añadimos la restricción de servicio a la sentencia sql
    			sql.append ("AND S.idServicio= " + toDBString(idServicio) + " ");
    		}
    		if ((filtroNombreApellidosUser != null) && !(filtroNombreApellidosUser.equalsIgnoreCase(""))) 
    		{
    			sql.append ("AND (");
    			// The text is matched anywhere in "Nombre Apellidos" or in the login. Example:
    			// with Nombre "Xa" and Apellidos "Yb", the filter "Xa Y" matches the joined "Xa
    			// Yb", while "ari" also matches a login such as "user_ari1".
    			sql.append (" (concat(U.Nombre, \" \", U.Apellidos) LIKE '%" + toDBStringWithoutQuote(filtroNombreApellidosUser) + "%') ");
    			sql.append (" OR ");
    			sql.append (" (U.Usuario LIKE '%" + toDBStringWithoutQuote(filtroNombreApellidosUser) + "%') ");
    			sql.append (" ) ");
    		}
    		if (nombreCampoFiltro != null && valorCampoFiltro != null && !valorCampoFiltro.equalsIgnoreCase(""))
    		{
    			// nombreCampoFiltro is a column reference such as "U.Correo"; toDBIdentifier turns
    			// it into `U`.`Correo`, and the value is matched as a substring with % wildcards
    			// on both sides.
    			sql.append ("AND "+toDBIdentifier(nombreCampoFiltro)+" LIKE '%" + toDBStringWithoutQuote(valorCampoFiltro) + "%' ");
    		}
    		sql.append ("ORDER BY U.Apellidos, U.Nombre");
    		
    		log.info(sql.toString());
			result = this.stringSelect(sql.toString());

    		// Montamos el Vector de UserVO asociado a la lista de usuarios
			for (int i=0; i<result.getSize();i++)
			{
				record = result.getDBRecord(i);
				
				// A fresh UserVO per row; the row passed to setUserByDBRecord here carries no
				// Perfil columns, unlike the one in getUser.
				UserVO u = new UserVO ();
	    		u.setUserByDBRecord(record);
				
				res.add(u);
			}
    		return res;
		} catch (Exception ex) {
        	log.error(ex.getMessage(),ex);
			throw new Exception("ERROR: Accediendo a BD para obtener un Usuario",ex);
		}
    }
    
    // Convierte una referencia a columna (p.ej. "U.Correo") en identificadores SQL entrecomillados
    private static String toDBIdentifier(String nombre)
    {
    	// Splits on each dot; each part is trimmed, any backtick inside it is doubled and the part
    	// is wrapped in backticks, then the parts are rejoined with dots. Example: " S . Nombre "
    	// gives `S`.`Nombre`, and a name without dots gives one quoted part. split drops trailing
    	// empty parts, so "U." gives `U`; a null nombre throws at trim.
    	String[] partes = nombre.trim().split("\\.");
    	StringBuffer sb = new StringBuffer();
    	for (int i=0;i<partes.length;i++)
    	{
    		if (i > 0)
    			sb.append('.');
    		sb.append('`').append(partes[i].trim().replace("`", "``")).append('`');
    	}
    	return sb.toString();
    }
    
    
    /**
     * Returns id, login and password of users whose idPerfil is NULL, ordered by login, which are
     * the users the Perfil joins elsewhere cannot find; an empty list means there are none.
     */
    public ArrayList<UserVO> getUsersPendientes ()throws Exception 
    {
    	ArrayList<UserVO> res = new ArrayList<UserVO>();
    	try 
    	{
    		// Consulta de los usuarios sin perfil asignado
    		StringBuffer sql = new StringBuffer ("SELECT ");
    		sql.append("idUsuario, Usuario, Contrasenna ");
    		sql.append("FROM Usuario ");
    		sql.append("WHERE  ISNULL(idPerfil) ");
    		sql.append("ORDER BY Usuario");
    		
    		log.info(sql.toString());
    		DBResult result = this.stringSelect(sql.toString());
    		for (int i=0; i<result.getSize(); i++)
    		{
    			UserVO u = new UserVO();
    			u.setUserByDBRecord(result.getDBRecord(i));
    			res.add(u);
    		}
    		return res;
		} catch (Exception ex) {
        	log.error(ex.getMessage(),ex);
			throw new Exception("ERROR: Accediendo a BD para obtener la lista de Usuarios PENDIENTES",ex);
		}
    }
    
    /**
     * Builds the lighter InfoUsuarioVO for one login: descriptive fields, the service, centre and
     * profile names, and the contact image. Like the two-argument getUser it needs matching
     * Servicio, Centro and Perfil rows, and returns an unfilled object when none match. The image
     * comes from a second query through getImageUser.
     */
    public InfoUsuarioVO getUser(String username) throws Exception 
    {
    	DBResult result = null;
    	DBRecord record = null;
    	InfoUsuarioVO res = new InfoUsuarioVO ();
        try 
        {
                StringBuffer sql = new StringBuffer ("SELECT ");
                sql.append("U.idUsuario, U.Usuario, ");
                sql.append("U.Nombre, U.Apellidos, U.Correo, U.Telefono, U.Movil, ");
                sql.append("U.Observaciones, U.ClaveMovilidad, S.Nombre AS NombreServicio, ");
                sql.append("C.Nombre AS NombreCentro, ");
                sql.append("P.Nombre AS NombrePerfil ");
                sql.append("FROM Usuario U, Servicio S, Centro C, Perfil P ");
                sql.append("WHERE U.idServicio = S.idServicio ");
                sql.append("AND S.idCentro = C.idCentro ");
                sql.append("AND U.idPerfil = P.idPerfil ");
                sql.append ("AND U.Usuario = " + toDBString(username));
                        
                log.info(sql.toString());
                result = this.stringSelect(sql.toString());
                        
                // Montamos el InfoUsuarioVO asociado a los datos básicos del usuario, si se ha encontrado en la BD
                if (result.getSize() > 0)
                {
                        record = result.getDBRecord(0);
                        res.setUserByDBRecord(record);
                        // A null from getImageUser means no Imagen_Contacto row, and the object
                        // falls back to setDefaultImages; a failure in the image lookup or in the
                        // scaling aborts the whole call with the wrapped exception.
                        byte[] imagen = getImageUser(res.getidUsuario());
                        
                        if(imagen != null)
                        {
                        	// Imagen original y version escalada a 26x26
                        	res.setImagen(imagen);
                        	res.setScaledImagen(ImageScaler.escalarATamanyo(imagen, 26, 26));
                        }
                        else
                        	res.setDefaultImages();
                }
        
                return res;
        } catch (Exception ex) {
        	log.error(ex.getMessage(),ex);
                throw new Exception("ERROR: Accediendo a BD para obtener un Usuario",ex);
        }
    }

    /**
     * Finds a user from a display name by prefix-matching its first word against Nombre and its
     * second against Apellidos, returning the first match as an InfoUsuarioVO with image. Words
     * after the second are ignored, and with no match the object is returned unfilled.
     */
    public InfoUsuarioVO getUserByDisplayName(String displayName) throws Exception
    {
    	DBResult result = null;
    	DBRecord record = null;
    	InfoUsuarioVO res = new InfoUsuarioVO ();
    	
    	log.info("**** En getUserByDisplyName displayName: '"+displayName+"'");
    	
    	String nombre = "";
    	String apellidos = "";
    	
    	// El primer termino es el nombre y el segundo (si lo hay) el apellido
    	if (displayName != null && !displayName.trim().equals(""))
    	{
    		// Example: "n1 a1 a2" gives nombre "n1" and apellidos "a1", so only the first surname
    		// word is used. The string is split untrimmed on single spaces, so " n1" gives nombre
    		// "" and apellidos "n1"; a null or blank displayName leaves both empty.
    		String[] cadena = displayName.split(" ");
    		nombre= cadena[0];
	    	if (cadena.length > 1){	
	    		apellidos = cadena[1];
	    		log.debug("Apellido: "+apellidos);
	    	}
    	}
    	
        try 
        {
                StringBuffer sql = new StringBuffer ("SELECT ");
                sql.append("U.idUsuario, U.Usuario, ");
                sql.append("U.Nombre, U.Apellidos, U.Correo, U.Telefono, U.Movil, ");
                sql.append("U.Observaciones, U.ClaveMovilidad, S.Nombre AS NombreServicio, ");
                sql.append("C.Nombre AS NombreCentro, ");
                sql.append("P.Nombre AS NombrePerfil ");
                sql.append("FROM Usuario U, Servicio S, Centro C, Perfil P ");
                sql.append("WHERE U.idServicio = S.idServicio ");
                sql.append("AND S.idCentro = C.idCentro ");
                sql.append("AND U.idPerfil = P.idPerfil ");
                // Both conditions use LIKE 'x%', so an empty part matches any value; with an empty
                // displayName every joined user qualifies and the first row is taken.
                sql.append (" AND U.Nombre LIKE '" + toDBStringWithoutQuote(nombre)+"%'");
                sql.append (" AND U.Apellidos LIKE '" + toDBStringWithoutQuote(apellidos)+"%'");
                
                log.info(sql.toString());
                result = this.stringSelect(sql.toString());
                        
                // Montamos el InfoUsuarioVO asociado a los datos básicos del usuario, si se ha encontrado en la BD
                if (result.getSize() > 0)
                {
                        // With several users sharing the prefixes only the first row is used, and
                        // no ORDER BY fixes which one that is.
                        record = result.getDBRecord(0);
                        res.setUserByDBRecord(record);
                        
                        byte[] imagen = getImageUser(res.getidUsuario());
                        if(imagen != null)
                        {
                        	log.info("User has Image....");
                        	res.setImagen(imagen);
                        	res.setScaledImagen(ImageScaler.escalarATamanyo(imagen, 26, 26));
                        }
                        else
                        	res.setDefaultImages();
                }
                
                return res;
        } catch (Exception ex) {
        	log.error(ex.getMessage(),ex);
                throw new Exception("ERROR: Accediendo a BD para obtener un Usuario",ex);
        }
    }
    
 	/**
 	 * Returns the Imagen bytes of the first Imagen_Contacto row for the user, or null when the
 	 * user has none; callers use the null to choose default images.
 	 */
 	public byte[] getImageUser ( int idUsuario)throws Exception
    {
    	DBResult result = null;
    	DBRecord record = null;
    	byte[] image = null;
    	try 
    	{
    		// Obtenemos la imagen del usuario
    		StringBuffer sql = new StringBuffer ("SELECT ");
    		sql.append("idUsuario, Nombre, Imagen FROM Imagen_Contacto WHERE idUsuario = ");
    		sql.append(idUsuario);
    			
    		log.info(sql.toString());
			result = this.stringSelect(sql.toString());
			
    		// si se ha encontrado en la BD
			if (result.getSize() > 0)
			{
				record = result.getDBRecord(0);
				image = record.getImage("Imagen");
				
			}
    		
    		return image;
		} catch (Exception ex) {
        	log.error(ex.getMessage(),ex);
			throw new Exception("ERROR: Accediendo a BD para obtener la imagen del usuario Usuario",ex);
		}
    }

 	/**
 	 * Stores a user's contact image, inserting a row when none exists and updating name and bytes
 	 * otherwise. The existence check and the write share one transaction and commit together.
 	 * Returns 0 on success; failures roll back and are rethrown.
 	 */
 	public int editUserImage(int idUsuario, String nombre, byte[] image) throws Exception 
    {
    	DBResult result = null;
    	boolean tieneFoto = false;
		int resultado = 0;
		try 
		{
			// Iniciamos la transacción
			startTransaction();
			
			// Comprobamos si el usuario ya tiene imagen
			StringBuffer sql = new StringBuffer ("SELECT idUsuario FROM Imagen_Contacto");
    		sql.append (" WHERE idUsuario = " + idUsuario);
    		log.info(sql.toString());
    		
    		result = this.stringSelect(sql.toString());
    		// Ya hay una imagen para este usuario
			if (result.getSize() > 0) 
    		{
    			log.info("El usuario '"+idUsuario+"' YA tiene imagne asocida, as\u00c3\u00ad que la actualizamos");
    			tieneFoto=true;
    		}
    		
    		if (!tieneFoto)
    		{	
	    		// Hacemos el insert de la imagen
	    		sql = new StringBuffer ("INSERT into Imagen_Contacto ( ");
	    		// The insert binds idUsuario, nombre and image to the three placeholders through
	    		// stringExecuteBin, so the image bytes are not written into the SQL text.
	    		sql.append ("idUsuario, Nombre, Imagen ) VALUES (?, ?, ?) ");
	    		
	    		log.info(sql.toString());
    			this.stringExecuteBin(sql.toString(), idUsuario, nombre, image);
    		}
    		else
    		{
    			// Actualizamos la imagen existente
    			sql = new StringBuffer ("UPDATE Imagen_Contacto SET ");
	    		sql.append (" Nombre = ?, Imagen = ? ");
	    		// The update has only two placeholders, Nombre and Imagen, and puts the id into
	    		// the WHERE text, with -1 passed in stringExecuteBin's id slot for this form.
	    		sql.append (" WHERE idUsuario=" +idUsuario+ " ");
	    		
	    		log.info(sql.toString());
    			this.stringExecuteBin(sql.toString(), -1, nombre, image);
    		}
    		
    		// Confirmamos la transacción
    		commitTransaction();
    		return resultado;
		} catch (Exception ex) {
        	log.error(ex.getMessage(),ex);
        	// Cancelamos la transacción
        	rollbackTransaction();
			resultado = -1;
			throw new Exception("ERROR: Accediendo a BD para insertar un Usuario",ex);
		}
    }
 	 
    /**
     * Runs no database query: returns a one-entry table mapping username@domain to "PC", where the
     * domain is the sip_domain parameter from CoreActivator.params. Example: login u1 with
     * sip_domain d1 gives the key u1@d1. A null domain still concatenates, giving username@null.
     */
    public Hashtable<String, String> getSipAccounts(String username) throws Exception 
    {
    	Hashtable<String, String> tabla = new Hashtable<String, String>();
    	try 
    	{
                String descPC = "PC";
                String domain = CoreActivator.params.getParametro("sip_domain");
                tabla.put(username+"@"+domain, descPC);
                
                return tabla;
        } catch (Exception ex) {
        	log.error(ex.getMessage(),ex);
                throw new Exception("ERROR: Accediendo a BD para obtener los dispositivos de los contactos",ex);
        }
    }
 	
    /**
     * Looks up the Correo of each given id with one IN query. The array has one slot per returned
     * row, not per input id: unknown ids are skipped, a repeated id yields one row, and with no
     * ORDER BY the order need not follow the input.
     */
    public String[] getCorreos(int[] usuarios) throws Exception 
    {
    	DBResult result = null;
    	DBRecord record = null;
    	StringBuffer wherein = new StringBuffer("(");
    	String sep = "";
    	// sep is empty before the first id and a comma afterwards, so {3, 7} becomes (3,7) with no
    	// stray commas.
    	for (int i=0;i<usuarios.length;i++) {
    		int id = usuarios[i];
    		wherein.append(sep);
    		wherein.append(Integer.toString(id));
    		sep = ",";
    	}
    	wherein.append(")");
    	
    	try 
    	{
    		// Obtenemos los correos de los usuarios
    		StringBuffer sql = new StringBuffer ("SELECT ");
    		sql.append("U.Correo ");
    		sql.append("FROM Usuario U ");
    		sql.append("WHERE U.idUsuario IN " + wherein + " ");
    		
			log.info(sql.toString());
			result = this.stringSelect(sql.toString());
			
    		// Montamos el array de correos
			String[] correos = new String[result.getSize()];
			for (int i=0; i<result.getSize(); i++)
			{
				record = result.getDBRecord(i);
				correos[i] = record.getStringValue("Correo");
			}
    		
    		return correos;
		} catch (Exception ex) {
        	log.error(ex.getMessage(),ex);
			throw new Exception("ERROR: Accediendo a BD para obtener un Usuario",ex);
		}
    }
    
    /**
     * Same IN lookup as getCorreos, returning the Movil column, with the same size and order
     * rules.
     */
    public String[] getMoviles(int[] usuarios) throws Exception 
    {
    	DBResult result = null;
    	DBRecord record = null;
    	StringBuffer wherein = new StringBuffer("(");
    	String sep = "";
    	for (int i=0;i<usuarios.length;i++) {
    		int id = usuarios[i];
    		wherein.append(sep);
    		wherein.append(Integer.toString(id));
    		sep = ",";
    	}
    	wherein.append(")");
    	
    	try 
    	{
    		// Obtenemos los moviles de los usuarios
    		StringBuffer sql = new StringBuffer ("SELECT ");
    		sql.append("U.Movil ");
    		sql.append("FROM Usuario U ");
    		sql.append("WHERE U.idUsuario IN " + wherein + " ");
    		
			log.info(sql.toString());
			result = this.stringSelect(sql.toString());
			
    		// Montamos el array de moviles
			String[] moviles = new String[result.getSize()];
			for (int i=0; i<result.getSize(); i++)
			{
				record = result.getDBRecord(i);
				moviles[i] = record.getStringValue("Movil");
			}
    		
    		return moviles;
		} catch (Exception ex) {
        	log.error(ex.getMessage(),ex);
			throw new Exception("ERROR: Accediendo a BD para obtener un Usuario",ex);
		}
    }
    
    /**
     * Same IN lookup as getCorreos, returning the Usuario login column, with the same size and
     * order rules.
     */
    public String[] getUsernames(int[] usuarios) throws Exception 
    {
    	DBResult result = null;
    	DBRecord record = null;
    	StringBuffer wherein = new StringBuffer("(");
    	String sep = "";
    	for (int i=0;i<usuarios.length;i++) {
    		int id = usuarios[i];
    		wherein.append(sep);
    		wherein.append(Integer.toString(id));
    		sep = ",";
    	}
    	wherein.append(")");
    	
    	try 
    	{
    		// Obtenemos los nombres de usuario
    		StringBuffer sql = new StringBuffer ("SELECT ");
    		sql.append("U.Usuario ");
    		sql.append("FROM Usuario U ");
    		sql.append("WHERE U.idUsuario IN " + wherein + " ");
    		
			log.info(sql.toString());
			result = this.stringSelect(sql.toString());
			
    		// Montamos el array de nombres de usuario
			String[] usernames = new String[result.getSize()];
			for (int i=0; i<result.getSize(); i++)
			{
				record = result.getDBRecord(i);
				usernames[i] = record.getStringValue("Usuario");
			}
    		
    		return usernames;
		} catch (Exception ex) {
        	log.error(ex.getMessage(),ex);
			throw new Exception("ERROR: Accediendo a BD para obtener un Usuario",ex);
		}
    }
    
    /**
     * Stores the password argument in Contrasenna, clears ClaveMovilidad and stamps
     * FechaContrasenna with Now(), matching the row by login rather than id. No transaction is
     * used, and an unknown login updates nothing without raising an error.
     */
    public void changePassword (String username, String password, String passClean) throws Exception 
    {
    	try 
    	{
    		StringBuffer sql = new StringBuffer ("UPDATE Usuario ");
    		sql.append("SET Contrasenna ="+toDBString(password)+", ");
    		sql.append("ClaveMovilidad = '', ");
    		sql.append("FechaContrasenna = Now() ");
    		sql.append("WHERE Usuario="+toDBString(username)+" ");
			
			log.info("UPDATE Contrasenna para el usuario " + username);
			this.stringExecute(sql.toString());
		} catch (Exception ex) {
        	log.error(ex.getMessage(),ex);
			throw new Exception("ERROR: accessing the database to update user",ex);
		}    	
    }

    /**
     * Writes usuario.getIdioma() to the Idioma column of the row with the VO's id; the overload
     * below takes the language as a separate argument.
     */
    public void changeIdioma (UserVO usuario) throws Exception 
    {
    	try 
    	{
    		StringBuffer sql = new StringBuffer ("UPDATE Usuario ");
    		sql.append("SET Idioma="+toDBString(usuario.getIdioma())+" ");
    		sql.append("WHERE idUsuario="+usuario.getIdUsuario()+" ");
			
			log.info(sql.toString());
			this.stringExecute(sql.toString());
		} catch (Exception ex) {
        	log.error(ex.getMessage(),ex);
			throw new Exception("ERROR: Accediendo a BD para cambiar el idioma de un Usuario ETC");
		}    	
    }

    /**
     * Same update as the one-argument form but with the explicit idioma; the idioma field held by
     * usuario is not changed in memory.
     */
    public void changeIdioma (UserVO usuario, String idioma) throws Exception 
    {
    	try 
    	{
    		StringBuffer sql = new StringBuffer ("UPDATE Usuario ");
    		sql.append("SET Idioma="+toDBString(idioma)+" ");
    		sql.append("WHERE idUsuario="+usuario.getIdUsuario()+" ");
			
			log.info(sql.toString());
			this.stringExecute(sql.toString());
		} catch (Exception ex) {
        	log.error(ex.getMessage(),ex);
			throw new Exception("ERROR: Accediendo a BD para cambiar el idioma de un Usuario COLABOR@",ex);
		}    	
    }
    
    /**
     * Stamps TiempoSesion with the database clock; sesionActiva and licenciasOcupadas compare
     * against this value, so repeated calls keep a session counted as active.
     */
    public void actualizarSesion (int idUsuario) throws Exception 
    {
    	try 
    	{
    		StringBuffer sql = new StringBuffer ("UPDATE Usuario ");
    		sql.append("SET TiempoSesion = Now() ");
    		sql.append("WHERE idUsuario="+idUsuario+" ");
			
			log.info(sql.toString());
			this.stringExecute(sql.toString());
		} catch (Exception ex) {
        	log.error(ex.getMessage(),ex);
			throw new Exception("ERROR: Accediendo a BD para acutalizar la sesi\u00c3\u00b3n de un Usuario",ex);
		}    	
    }

    /**
     * Setting TiempoSesion to NULL ends the session at once, because a comparison with NULL is
     * never true in sesionActiva or licenciasOcupadas.
     */
    public void finalizarSesion (int idUsuario) throws Exception 
    {
    	try 
    	{
    		StringBuffer sql = new StringBuffer ("UPDATE Usuario ");
    		sql.append("SET TiempoSesion = null ");
    		sql.append("WHERE idUsuario="+idUsuario+" ");
			
			log.info(sql.toString());
			this.stringExecute(sql.toString());
		} catch (Exception ex) {
        	log.error(ex.getMessage(),ex);
			throw new Exception("ERROR: Accediendo a BD para acutalizar la sesi\u00c3\u00b3n de un Usuario",ex);
		}    	
    }
  
    /**
     * True when the user's TiempoSesion lies within the last minutosSesion minutes. Example:
     * minutosSesion 5, TiempoSesion 10:02 and Now() 10:06 give 10:02 > 10:01, so the session is
     * active; at 10:08 the bound is 10:03 and it is not. An unknown login gives false.
     */
    public boolean sesionActiva (String usuario, int minutosSesion)
    {
		boolean sesion = false;
		DBResult result = null;
		try 
		{
			StringBuffer sql = new StringBuffer ("SELECT IdUsuario ");
			sql.append("FROM Usuario WHERE TiempoSesion > Now() - INTERVAL " + minutosSesion + " MINUTE");
			sql.append (" AND Usuario = " + toDBString(usuario));
			log.info(sql.toString());
			
			result = this.stringSelect(sql.toString());
			if (result.getSize()>0)
				sesion = true;
		} catch (Exception ex) {
			// Ante la duda devolvemos que el usuario tiene sesión activa
        	log.error(ex.getMessage(),ex);
        	sesion = true;
		}    	
		return sesion;    	
    }
    
    
    /**
     * reset true clears TiempoRefresco to NULL, which getUsuariosRefrescados never reports; false
     * stamps it with Now().
     */
    public void actualizarTiempoRefresco (int idUsuario, boolean reset) throws Exception 
    {
    	try 
    	{
    		StringBuffer sql = new StringBuffer ("UPDATE Usuario ");
    		if (reset)
    			sql.append("SET TiempoRefresco = NULL ");
    		else
    			sql.append("SET TiempoRefresco = Now() ");
    		sql.append("WHERE idUsuario="+idUsuario+" ");
			
			log.info(sql.toString());
			this.stringExecute(sql.toString());
		} catch (Exception ex) {
        	log.error(ex.getMessage(),ex);
			throw new Exception("ERROR: Accediendo a BD para acutalizar el tiempo de Refresco del usuario",ex);
		}    	
    }
    
    /**
     * Returns the ids whose TiempoRefresco falls within the last minutosSesion minutes, using the
     * same INTERVAL comparison as sesionActiva. It returns null, not an empty list, both when no
     * user qualifies and when the query fails, so callers must check for null before iterating.
     */
    public ArrayList<Integer> getUsuariosRefrescados (int minutosSesion)
    {
		DBResult result = null;
		DBRecord record = null;
		ArrayList<Integer> usuariosRefrescados = null;
		try 
		{
			StringBuffer sql = new StringBuffer ("SELECT idUsuario ");
			sql.append("FROM Usuario WHERE NOT(ISNULL(TiempoRefresco)) AND ");
			sql.append("TiempoRefresco > Now() - INTERVAL " + minutosSesion + " MINUTE");
			log.info(sql.toString());
			
			result = this.stringSelect(sql.toString());
			if (result.getSize() > 0)
			{
				usuariosRefrescados = new ArrayList<Integer>();
				log.info("N\u00c3\u00bamero de usuarios refrescados.....:"+result.getSize());
				for (int i=0; i<result.getSize(); i++)
				{
					record = result.getDBRecord(i);
					usuariosRefrescados.add(record.getIntegerValue("idUsuario"));
				}
			}
		} catch (Exception ex) {
        	log.error(ex.getMessage(),ex);
        	usuariosRefrescados = null;
		}    	
		return usuariosRefrescados;    	
    }    

    /**
     * Counts users whose TiempoSesion is later than Now() minus minutosSesion * 100, returning -1
     * when the query fails, so 0 means no matching users. Unlike sesionActiva the offset is a
     * plain number rather than an INTERVAL: minutosSesion 5 subtracts 500.
     */
    public int licenciasOcupadas(int minutosSesion)
    {
		int sesiones = 0;
		DBResult result = null;
		try 
		{
			int valorSesion = minutosSesion * 100;
			StringBuffer sql = new StringBuffer ("SELECT IdUsuario ");
			sql.append("FROM Usuario WHERE TiempoSesion > Now() - " + valorSesion);
			log.info(sql.toString());

			// Contamos el número de sesiones
			result = this.stringSelect(sql.toString());
			sesiones = result.getSize();
			
		} catch (Exception ex) {
        	log.error(ex.getMessage(),ex);
        	sesiones = -1;
		}    	
		return sesiones;    	
    }

    // Recupera el nombre completo del usuario a partir de su nombre de usuario
    public String getUsuarioLongName(String username)
    {
		// The cache is consulted before the database, so a cached name is returned without a query
		// even if the row has changed since.
		String nombre = cache_nombres.get(username);
		if (nombre != null)
			return nombre;
			
    	String res = "";
		DBResult result = null;
		try 
		{
			StringBuffer sql = new StringBuffer ("SELECT Apellidos, Nombre ");
			sql.append("FROM Usuario WHERE Usuario = " + toDBString(username));
			log.info(sql.toString());

			result = this.stringSelect(sql.toString());
			// Only found names are cached; an unknown login or a failed query returns "" and is
			// queried again on the next call. Example: Apellidos "X" and Nombre "Y" give "X, Y".
			if (result.getSize() > 0) 
			{
				DBRecord record = result.getDBRecord(0);
				res = record.getStringValue("Apellidos")+", "+record.getStringValue("Nombre");
				cache_nombres.put(username, res);
			}
			
		} catch (Exception ex) {
        	log.error(ex.getMessage(),ex);
		}    	
		return res;    	
    }
}
