/*
 * Holds one query definition loaded from consultas.xml and turns it into SQL text. The counter and
 * result builders share the same steps: they take the XML WHERE with xxx replaced by the user id,
 * append the filter conditions, then add a profile-based restriction. The result builder also
 * picks an ORDER BY, either from the table's sort conditions or from the XML default. The
 * eliminator builder instead filters on a list of entity ids joined with OR.
 */
package com.zalnetor.atica.htc.filtro.consultas.bean;

import com.zalnetor.atica.htc.core.bean.UserVO;
import com.zalnetor.atica.htc.filtro.filtros.bean.Operador;

import java.math.BigDecimal;
import java.util.List;

import net.java.sip.communicator.util.Logger;

/**
 * Esta clase representa la consulta del XML consultas.xml
 * 
 */
public class Consulta {

	private static Logger log = Logger.getLogger(Consulta.class);

    /**
     * Only these two values of tipoRestriccion add a profile restriction; any other value, the
     * empty default included, adds none.
     */
    private static final String RESTRICCION_NORMAL = "normal";
    private static final String RESTRICCION_ADMIN_LOCAL = "admin_local";

	private String idConsulta;
	private String idEntidad;
	private String campoRestriccion;
	private String tipo;
	private String bbdd;

	/**
	 * Text parts default to empty so that an element absent from the XML concatenates as nothing.
	 */
	private String descripcion = "";
	private String select = "";
	private String from = "";
	private String where = "";
	private String restriccion = "";
    private String perfil = "";
    private String tipoRestriccion = "";
	private String order_by = "";
	private String group_by = "";

	/**
	 * Construye la consulta del Contador a partir de las condiciones de los
	 * filtros y el usuario logeado [consulta con el SELECT]
	 * 
	 * @param condiciones
	 * @param user
	 * @return la SQL a ejecutar
	 */
	public String construirConsultaContador(List<Condicion> condiciones,
			UserVO user) {
		log.debug("*********** Contruyendo Consulta CONTADOR...........");
		int perfilUsuario=user.getPerfil().getIdPerfil();
		
		log.debug("******* SELECT: " + getSelect());

		String where = getWhere();
		boolean finalizarWhere = false;
		// Each xxx in the XML WHERE stands for the user id, e.g. WHERE t.usr = xxx with user 7
		// becomes WHERE t.usr = 7.
		if (where != null && !where.trim().equals("")) {
			// hay que reemplazar el xxx por el idUsuario
			where = where.replaceAll("xxx", "" + user.getIdUsuario());
		}
		
		
		// With no XML WHERE the conditions start a new WHERE clause; otherwise they are wrapped as
		// AND ( ... ) and finalizarWhere records that the parenthesis must be closed. With no
		// conditions the XML WHERE is used unchanged.
		if (where == null || where.trim().equals("")) {
			if (condiciones.size() > 0) {
				where = " WHERE ";
			}
		} else {
			if (condiciones.size() > 0) {
				where += "  AND ( ";
				finalizarWhere = true;
			}
		}

		String sCond = "";
		for (int i = 0; i < condiciones.size(); i++) {
			Condicion c = condiciones.get(i);
			log.debug("TIPO: "+c.getTipo()+"  NOMBRE: "
					+ c.getOperador().getNombre() + "  VALOR: " + c.getValor());
			// Single quotes are doubled so the value does not end the SQL string literal early,
			// e.g. O'Neil becomes O''Neil.
			String sValor = c.getValor().replace("'", "''");
			// In LIKE patterns underscores also get a backslash, so a database using backslash as
			// its LIKE escape matches a literal underscore rather than any single character.
			String sLike = sValor.replace("_", "\\_");  // para hacer el like bien...
			log.debug("*** SLike (con el replace de _): "+sLike);
			// Every condition, the first one included, is prefixed with its connector, so the
			// first y_o also reaches the SQL.
			sCond += c.getY_o() + " ";
			sCond += c.getPIzq() + " ";
			
			sCond += c.getFuncion() + " ";
			sCond += c.getParIzq() + " ";
			sCond += c.getAtributo().getNombreCampo() + " ";
			sCond += c.getParDech() + " ";
			
			// Text with CONTIENE, EMPIEZA or TERMINA becomes LIKE '%v%', 'v%' or '%v'. Text equal
			// to NULL in any case becomes IS NULL, keeping the given case. Other text and dates
			// use the operator and a quoted value, and numbers use the operator and an unquoted
			// value. Any other type gets no operator and no value.
			if (c.getTipo() == Condicion.TEXTO
					&& c.getOperador().getValor().equals(Operador.CONTIENE)) {
				sCond += "LIKE '%" + sLike + "%' ";
			} else if (c.getTipo() == Condicion.TEXTO
					&& c.getOperador().getValor().equals(Operador.EMPIEZA)) {
				sCond += "LIKE '" + sLike + "%' ";
			} else if (c.getTipo() == Condicion.TEXTO
					&& c.getOperador().getValor().equals(Operador.TERMINA)) {
				sCond += "LIKE '%" + sLike + "' ";
			} else if(c.getTipo() == Condicion.TEXTO && sValor.equalsIgnoreCase("NULL")) {
				sCond += "IS " + sValor + " ";
			} else if(c.getTipo() == Condicion.TEXTO && !sValor.equalsIgnoreCase("NULL")) {
				sCond += c.getOperador().getValor() + " ";
				sCond += "'" + sValor + "' ";
			} else if (c.getTipo() == Condicion.FECHA) {
				sCond += c.getOperador().getValor() + " ";
				sCond += "'" + sValor + "' ";
			} else if (c.getTipo() == Condicion.NUMBER) {
				sCond += c.getOperador().getValor() + " ";
				sCond += valorNumerico(c.getValor()) + " ";
			}
			sCond += c.getPDer() + " ";
		}
		where += sCond;

		if (finalizarWhere)
			where += " ) ";

		// comprobamos las restricciones por perfil
        log.debug("TIPO DE RESTRICCION: " + tipoRestriccion);

		// perfil comes from perfil_restriccion; an empty value gives 0, which turns the
		// restriction off, and non-numeric text throws NumberFormatException.
		int perfilRestriccion = 0;
		if (perfil != null && !perfil.equals("")) {
			perfilRestriccion = Integer.parseInt(perfil);
		}
		// A normal restriction applies only when the user's profile id is greater than perfil, and
		// the user id is appended directly after the restriction text. E.g. perfil 2, user profile
		// 3, user id 7 and restriction t.usr = give AND ( t.usr = 7 ).
		if (tipoRestriccion.equals(RESTRICCION_NORMAL) && perfilRestriccion != 0 && (perfilRestriccion < perfilUsuario)) {
			String sRest = restriccion + user.getIdUsuario();
			if (where != null && !where.trim().equals("")) {
				where += " AND ( " + sRest + " )";
			} else {
				where = "WHERE " + sRest;
			}
        } else if(tipoRestriccion.equals(RESTRICCION_ADMIN_LOCAL)
                && perfilRestriccion != 0 && perfilRestriccion == perfilUsuario){
            log.debug("Restricci\u00ef\u00bf\u00bdn de Administrador LOCAL....");
            // For admin_local the profile must equal perfil exactly, and a closing parenthesis is
            // added after the user id to close one opened in the XML restriction text.
            String sRest = restriccion + user.getIdUsuario()+")";
            if (where != null && !where.trim().equals("")) {
                where += " AND ( " + sRest + " )";
            } else {
                where = "WHERE " + sRest;
            }
        }

		log.debug("***** WHERE CON TODO: " + where);

		// Parts are joined with single spaces; the XML order_by is copied as is, so it must
		// contain its own ORDER BY keyword.
		StringBuffer sql = new StringBuffer();
		sql.append(getSelect());
		
		sql.append(" ").append(getFrom());
		sql.append(" ").append(where);
		sql.append(" ").append(getGroup_by());
		sql.append(" ").append(getOrder_by());

		log.info("***** CONSULTA: " + sql.toString());

		return sql.toString();
	}

	/**
	 * Construye la consulta final a partir de las condiciones de los filtros, el
	 * orden de la tabla y el usuario logeado
	 * 
	 * @param condiciones
	 * @param condicionesOrden
	 * @param user
	 * @return la SQL a ejecutar
	 */
	public String construirConsultaResultado(List<Condicion> condiciones, List<CondicionOrden> condicionesOrden,
			UserVO user) {
		log.debug("*********** Contruyendo Consulta RESULTADO...........");
		
		int perfilUsuario=user.getPerfil().getIdPerfil();
		
		log.debug("******* SELECT: " + getSelect());

		// Same WHERE and restriction assembly as construirConsultaContador, so the count and the
		// result filter rows in the same way.
		String where = getWhere();
		boolean finalizarWhere = false;
		if (where != null && !where.trim().equals("")) {
			// hay que reemplazar el xxx por el idUsuario
			where = where.replaceAll("xxx", "" + user.getIdUsuario());
		}

		if (where == null || where.trim().equals("")) {
			if (condiciones.size() > 0) {
				where = " WHERE ";
			}
		} else {
			if (condiciones.size() > 0){
				where += "  AND ( ";
				finalizarWhere = true;
			}
		}

		String sCond = "";
		for (int i = 0; i < condiciones.size(); i++) {
			Condicion c = condiciones.get(i);
			log.debug("TIPO: "+c.getTipo()+"  NOMBRE: "
					+ c.getOperador().getNombre() + "  VALOR: " + c.getValor());
			String sValor = c.getValor().replace("'", "''");
			String sLike = sValor.replace("_", "\\_");  // para hacer el like bien...
			sCond += c.getY_o() + " ";
			sCond += c.getPIzq() + " ";
			
			sCond += c.getFuncion() + " ";
			sCond += c.getParIzq() + " ";
			sCond += c.getAtributo().getNombreCampo() + " ";
			sCond += c.getParDech() + " ";
			
			if (c.getTipo() == Condicion.TEXTO
					&& c.getOperador().getValor().equals(Operador.CONTIENE)) {
				sCond += "LIKE '%" + sLike + "%' ";
			} else if (c.getTipo() == Condicion.TEXTO
					&& c.getOperador().getValor().equals(Operador.EMPIEZA)) {
				sCond += "LIKE '" + sLike + "%' ";
			} else if (c.getTipo() == Condicion.TEXTO
					&& c.getOperador().getValor().equals(Operador.TERMINA)) {
				sCond += "LIKE '%" + sLike + "' ";
			} else if(c.getTipo() == Condicion.TEXTO && sValor.equalsIgnoreCase("NULL")) {
				sCond += "IS " + sValor + " ";
			} else if(c.getTipo() == Condicion.TEXTO && !sValor.equalsIgnoreCase("NULL")) {
				sCond += c.getOperador().getValor() + " ";
				sCond += "'" + sValor + "' ";
			} else if (c.getTipo() == Condicion.FECHA) {
				sCond += c.getOperador().getValor() + " ";
				sCond += "'" + sValor + "' ";
			} else if (c.getTipo() == Condicion.NUMBER) {
				sCond += c.getOperador().getValor() + " ";
				sCond += valorNumerico(c.getValor()) + " ";
			}
			sCond += c.getPDer() + " ";
		}
		where += sCond;
		
		if (finalizarWhere)	where += " ) ";
				

		// comprobamos las restricciones por perfil
		int perfilRestriccion = 0;
		if (perfil != null && !perfil.equals("")) {
			perfilRestriccion = Integer.parseInt(perfil);
		}
		if (tipoRestriccion.equals(RESTRICCION_NORMAL) && perfilRestriccion != 0 && (perfilRestriccion < perfilUsuario)) { 
			String sRest = restriccion + user.getIdUsuario();
			if (where != null && !where.trim().equals("")) {
				where += " AND ( " + sRest + " )";
			} else {
				where = "WHERE " + sRest;
			}
		} else if(tipoRestriccion.equals(RESTRICCION_ADMIN_LOCAL)
				&& perfilRestriccion != 0 && perfilRestriccion == perfilUsuario){
            String sRest = restriccion + user.getIdUsuario()+")";
            if (where != null && !where.trim().equals("")) {
                where += " AND ( " + sRest + " )";
            } else {
                where = "WHERE " + sRest;
            }
        }

		log.debug("**** WHERE COMPLETO: " + where);
		
		// construir la clausula ORDER BY
		String order = "";
		String orderBy = getOrder_by().trim();
		log.debug("***** order_by del XML: " + orderBy);
		
		String sCondOrden = "";
		log.debug("condicionesOrden.size() = " + condicionesOrden.size());
		// The XML order_by is used only when the table gives no sort conditions; any sort
		// condition replaces it entirely, and with neither no ORDER BY is written.
		if (condicionesOrden.size() == 0 && orderBy != null
				&& !orderBy.equals("")) {
			order = orderBy;
		} else {
			// Sort conditions follow one ORDER BY in list order, separated by commas, e.g. columns
			// a and b with orden values x and y give ORDER BY  a x, b y.
			for (int i = 0; i < condicionesOrden.size(); i++) {
				if (i == 0)	sCondOrden += "ORDER BY ";
				CondicionOrden c = condicionesOrden.get(i);
				sCondOrden += " " + c.getAtributo().getNombreCampo()+" "
						+ c.getOrden();
				if (i < condicionesOrden.size() - 1)
					sCondOrden += ",";
			}
			order = sCondOrden;
		}
		log.debug("ORDER BY: " + order);
		
		StringBuffer sql = new StringBuffer();

		sql.append(getSelect());
		sql.append(" ").append(getFrom());
		sql.append(" ").append(where);
		sql.append(" ").append(getGroup_by());
		sql.append(" ").append(order);

		log.info("***** CONSULTA: " + sql.toString());

		return sql.toString();
	}

	/**
	 * Construye la consulta del Eliminador
	 * 
	 * @param idEntidades
	 * @return la consulta a ejecutar
	 */
	public String construirConsultaEliminador(int[] idEntidades) {
		log.debug("*********** Contruyendo Consulta ELIMINADOR...........");
		String idEntidad = getIdEntidad();

		// Each id adds one equality on the idEntidad column, preceded by WHERE for the first and
		// OR for the rest, e.g. ID with [4, 9] gives WHERE ID = 4 OR ID = 9. An empty array leaves
		// no WHERE clause.
		String where = "";
		for (int i = 0; i < idEntidades.length; i++) {
			int id = idEntidades[i];

			if (i == 0) {
				where += " WHERE ";
			} else {
				where += " OR ";
			}
			where += idEntidad + " = " + id;
		}

		log.debug("******** ELIMINADOR: " + where);
		
		StringBuffer sql = new StringBuffer();
		sql.append(getSelect());
		sql.append(" ").append(getFrom());
		sql.append(" ").append(where);

		log.debug(sql.toString());
		return sql.toString();
	}

	/**
	 * Comprueba que el valor de un filtro numérico sea un número.
	 * 
	 * @param valor
	 * @return el valor sin espacios
	 * @throws NumberFormatException si el valor no es un número
	 */
	private static String valorNumerico(String valor) {
		// The value is trimmed and parsed as a BigDecimal only to check it. The trimmed text, not
		// the parsed number, is returned, so 1.5E3 or -2 pass through unchanged and 12a throws
		// NumberFormatException.
		String v = valor.trim();
		new BigDecimal(v);
		return v;
	}

	public String getBbdd() {
		return bbdd;
	}

	public void setBbdd(String bbdd) {
		this.bbdd = bbdd;
	}

	public String getIdConsulta() {
		return idConsulta;
	}

	public void setIdConsulta(String idConsulta) {
		this.idConsulta = idConsulta;
	}

	public String getIdEntidad() {
		return idEntidad;
	}

	public void setIdEntidad(String idEntidad) {
		this.idEntidad = idEntidad;
	}

	public String getCampoRestriccion() {
		return campoRestriccion;
	}

	public void setCampoRestriccion(String campoRestriccion) {
		this.campoRestriccion = campoRestriccion;
	}

	public String getTipo() {
		return tipo;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getGroup_by() {
		return group_by;
	}

	public void setGroup_by(String group_by) {
		this.group_by = group_by;
	}

	public String getOrder_by() {
		return order_by;
	}

	public void setOrder_by(String order_by) {
		this.order_by = order_by;
	}

	public String getSelect() {
		return select;
	}

	public void setSelect(String select) {
		this.select = select;
	}

	public String getWhere() {
		return where;
	}

	public void setWhere(String where) {
		this.where = where;
	}

	public String getPerfil() {
		return perfil;
	}

	public void setPerfil(String perfil) {
		this.perfil = perfil;
	}

	public String getRestriccion() {
		return restriccion;
	}

	public void setRestriccion(String restriccion) {
		this.restriccion = restriccion;
	}

    public String getTipoRestriccion() {
        return tipoRestriccion;
    }

    public void setTipoRestriccion(String tipoRestriccion) {
        this.tipoRestriccion = tipoRestriccion;
    }
}
