/*
 * Builds PDF documents with iText from report, appointment and referral data, and prints a PDF
 * through the Java print system using the jpedal decoder. Each PDF builder lets the user pick a
 * save path through an AWT or Swing dialog. It then creates a Document, binds a PdfWriter to a
 * FileOutputStream, adds paragraphs, lists or tables in page order and closes the document to
 * finish the file. exportarCita and exportarVolante return the written path. When no dialog is
 * wanted they return a temporary file's path instead, so a caller can pass it to imprimirPDF with
 * borrarDespuesImprimir set to delete it afterwards. Errors are logged and shown to the user
 * through Alerta, with localised texts from Mensajes.
 */
package com.zalnetor.atica.htc.core.util.exportFile;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.List;
import com.lowagie.text.ListItem;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;
import com.lowagie.text.rtf.RtfWriter2;
import com.zalnetor.atica.htc.core.bean.DatosDemograficosVO;
import com.zalnetor.atica.htc.core.bean.InfoPacienteVO;
import com.zalnetor.atica.htc.core.bean.InformeVO;
import com.zalnetor.atica.htc.core.bean.ParticipanteVO;
import com.zalnetor.atica.htc.core.bean.UserVO;
import com.zalnetor.atica.htc.core.i18n.Mensajes;
import com.zalnetor.atica.htc.impl.gui.utils.Alerta;
import com.zalnetor.atica.htc.service.gui.recursos.RecursosLoader;

import java.awt.Color;
import java.awt.FileDialog;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.filechooser.FileNameExtensionFilter;

import net.java.sip.communicator.util.Logger;

import org.jpedal.PdfDecoder;

/**
 * Holds only static export and print methods; the only shared state is the logger and the
 * constants.
 */
public class ExportarFichero {
	
	private static final Logger log = Logger.getLogger(ExportarFichero.class.getName());
	/**
	 * Suffix appended to chosen names and used for temporary files. The report export compares it
	 * case-insensitively; the appointment and referral exports compare it case-sensitively.
	 */
	private static final String EXTENSION = ".pdf";
	/**
	 * Service codes that exportarCita compares tipoCita against to choose the welcome text of the
	 * appointment.
	 */
	public static final String SERVICIO_TELEDERMATOLOGIA="TELEDERMATOLOGIA";
	public static final String SERVICIO_TELENEUROFISIOLOGIA="TELENEUROFISIOLOGIA";
	
	/**
	 * Funcion que exporta el informe al formato PDF
	 */
	public static void ExportarInformePDF(InformeVO informe, JFrame ventana, int tipoInforme){
		
		// Read once up front so the error log can name the report after any failure inside the
		// loop.
		int idInforme = informe.getIdInforme();
		
		boolean quieroModificar = true;
		boolean aceptoModificacion = false;
		
		log.debug("EXPORTAMOS EL INFORME: "+idInforme);
				
		
		// One Document serves the whole loop and is closed once after it, which is what finishes
		// the PDF in the chosen file.
		Document document = new Document();
		File file = null;
		
		// Repeats the save dialog until a path is accepted or the dialog is cancelled. Both of
		// those outcomes set aceptoModificacion to true and end the loop.
		while(!aceptoModificacion){
			quieroModificar = true;
			try{
			
			// The conference name plus ".pdf" is offered as the default file name.
			String nombreFichero = informe.getConferencia().getNombre()+EXTENSION;
								
				FileDialog fDialog = new FileDialog(ventana,Mensajes.getI18NString("guardar_fichero").getText(),FileDialog.SAVE);
				fDialog.setFile(nombreFichero);
				fDialog.setVisible(true);
				
				log.info("Return of Dialog: "+fDialog.getFile());
				
				//Si se cancela el dialogo, getFile() devuelve null
				if(fDialog.getFile()!=null){
					
					// FileDialog returns directory and file name separately, so they are joined to
					// get the full path.
					String selectedFile = fDialog.getDirectory()+fDialog.getFile();
					log.debug("PATH Fichero: "+selectedFile);
					
					file = new File(selectedFile);
					
					log.info("Nombre del fichero: "+file.getAbsolutePath());
											
					if(quieroModificar==false){
						aceptoModificacion = false;
						continue;
					} else {
						aceptoModificacion = true;
					}
					
					nombreFichero = file.getAbsolutePath();
										
					// If the user typed "informe", the file becomes "informe.pdf". "INFORME.PDF"
					// is kept as is, because the check lowercases the name first.
					if (!nombreFichero.toLowerCase().endsWith(EXTENSION)) {		 
						nombreFichero = nombreFichero + EXTENSION;		 
					}
					
					// The writer must be bound before open(); every add after this goes into the
					// chosen file.
					PdfWriter.getInstance(document, new FileOutputStream(nombreFichero));
					document.open();
					
					// Three Times Roman fonts: 16-point bold for the title, 12-point bold for
					// labels and 12-point normal for values and list items.
					Font fTitulo = new Font(Font.TIMES_ROMAN,16,Font.BOLD);
					Font fNegrita = new Font(Font.TIMES_ROMAN,12,Font.BOLD);
					Font fNormal = new Font(Font.TIMES_ROMAN,12,Font.NORMAL);
					
					
					//Rellenamos los datos del paciente asociado al informe
					DatosDemograficosVO dd = informe.getDDHCS();
					
					//Usuario responsable del informe
					UserVO uResponsable = informe.getResponsable();
					
					//Ponemos el título del informe
					String titulo = Mensajes.getI18NString("informe").getText();
					// Paragraphs holding a single space serve as blank lines for vertical spacing
					// throughout the file.
					document.add(new Paragraph(titulo,fTitulo));
					document.add(new Paragraph(" "));
					document.add(new Paragraph(" "));
					
					//Ponemos los datos del paciente para el TIPO 3
					if(dd!=null && tipoInforme==3){
						String aux = Mensajes.getI18NString("paciente").getText()+": ";
					
						Paragraph pAux = new Paragraph();
						pAux.add(new Phrase(aux, fNegrita));
						// Prints name, both surnames and the DNI in brackets, e.g. "N A1 A2 ( D
						// )".
						pAux.add(dd.getNombre()+" "+dd.getApellido1()+" "+dd.getApellido2()+" ( "+dd.getDni()+" )");
					
						document.add(pAux);
						document.add(new Paragraph(" "));
					}
					
					//Conferencia que motiva el informe
					Paragraph pAux;
					String aux = Mensajes.getI18NString("conferencia").getText()+": ";
					pAux = new Paragraph();
					pAux.add(new Phrase(aux,fNegrita));
					pAux.add(informe.getConferencia().getNombre());
					document.add(pAux);
					document.add(new Paragraph(" "));
				
					//Usuario responsable del informe
					aux = Mensajes.getI18NString("responsable_informe").getText()+": ";
					pAux = new Paragraph();
					pAux.add(new Phrase(aux,fNegrita));
					pAux.add(uResponsable.getNombre()+" "+uResponsable.getApellidos()+" ( "+uResponsable.getUsuario()+" )");
					document.add(pAux);
					document.add(new Paragraph(" "));
					
					//Estado del informe
					aux = Mensajes.getI18NString("estado_informe").getText()+": ";
					pAux = new Paragraph();
					pAux.add(new Phrase(aux,fNegrita));
					String sEstado = Mensajes.getI18NString("registrado").getText();
					// Status 0 is shown as pending; any other value is shown as registered.
					if(informe.getEstado()==0){
						sEstado = Mensajes.getI18NString("pendiente").getText();
					}
					pAux.add(sEstado);
					document.add(pAux);
					document.add(new Paragraph(" "));
					
					//Sacamos la parte de la cronicidad
					if(tipoInforme==3){
						//Centro paciente
						aux = Mensajes.getI18NString("centro_paciente").getText()+": ";
						pAux = new Paragraph();
						pAux.add(new Phrase(aux,fNegrita));
						pAux.add(informe.getCentroPaciente());
						document.add(pAux);
						document.add(new Paragraph(" "));
						//Servicio paciente
						aux = Mensajes.getI18NString("servicio_paciente").getText()+": ";
						pAux = new Paragraph();
						pAux.add(new Phrase(aux,fNegrita));
						pAux.add(informe.getServicioPaciente());
						document.add(pAux);
						document.add(new Paragraph(" "));
						
						//Centro destino
						aux = Mensajes.getI18NString("centro_destino").getText()+": ";
						pAux = new Paragraph();
						pAux.add(new Phrase(aux,fNegrita));
						pAux.add(informe.getCentroDestino());
						document.add(pAux);
						document.add(new Paragraph(" "));
						//Servicio destino
						aux = Mensajes.getI18NString("servicio_destino").getText()+": ";
						pAux = new Paragraph();
						pAux.add(new Phrase(aux,fNegrita));
						pAux.add(informe.getServicioDestino());
						document.add(pAux);
						document.add(new Paragraph(" "));
						
						document.add(new Paragraph(" "));
					}
									
					//Sacamos la parte de los acuerdos
					if(tipoInforme==3){
						//Diagnostico
						aux = Mensajes.getI18NString("diagnostico").getText()+"\n";
						pAux = new Paragraph();
						pAux.add(new Phrase(aux,fNegrita));
						pAux.add(informe.getDiagnostico());
						document.add(pAux);
						document.add(new Paragraph(" "));
						document.add(new Paragraph(" "));
						
						//Acuerdos
						aux = Mensajes.getI18NString("acuerdos").getText()+"\n";
						pAux = new Paragraph();
						pAux.add(new Phrase(aux,fNegrita));
						pAux.add(informe.getAcuerdos());
						document.add(pAux);
						document.add(new Paragraph(" "));
						document.add(new Paragraph(" "));
					} else {
						//Observaciones
						aux = Mensajes.getI18NString("observaciones").getText()+"\n";
						pAux = new Paragraph();
						pAux.add(new Phrase(aux,fNegrita));
						pAux.add(informe.getObservaciones());
						document.add(pAux);
						document.add(new Paragraph(" "));
						document.add(new Paragraph(" "));
					}
					
					//Sacamos los participantes
					aux = Mensajes.getI18NString("informe_profesionales").getText();
					document.add(new Paragraph(aux,fNegrita));
					
					// Unordered list with a 20-point symbol indent, one item per conference
					// participant, each as name, surnames and user in brackets.
					List list = new List(false,20);
					ArrayList<ParticipanteVO> aParticipantes = informe.getConferencia().getParticipantes();
					
					for(int i=0;i<aParticipantes.size();i++){
						ParticipanteVO p = aParticipantes.get(i);
						String participante = p.getNombre()+" "+p.getApellidos()+" ( "+p.getUsuario()+" )";
						
						ListItem listItem = new ListItem(participante,fNormal);
						list.add(listItem);
					}
					document.add(list);
					
					//Hacemos un poco de espacio
					document.add(new Paragraph(" "));
					document.add(new Paragraph(" "));
					
					//Sacamos la Informacion consultada
					if(tipoInforme==3){
						// The heading of the consulted information depends on the type: patient
						// information for type 3, conference information otherwise.
						aux = Mensajes.getI18NString("informacion_consultada_paciente").getText();
					} else {
						aux = Mensajes.getI18NString("informacion_consultada_conferencia").getText();
					}
					document.add(new Paragraph(aux,fNegrita));
					
					ArrayList<InfoPacienteVO> aInformacion = informe.getInformacion();
					InfoPacienteVO info;
					list = new List(false,20);
					
					for(int i=0;i<aInformacion.size();i++){
						info = aInformacion.get(i);
						// Each item is the info type, with ": name" appended only when the name is
						// non-null and non-empty. For example, type "T" with name "N" gives "T:
						// N", and type "T" with an empty name gives "T".
						String sItem = info.getSTipo();
						if(info.getNombre()!=null && !info.getNombre().equals("")){
							sItem += ": "+info.getNombre();
						}
						ListItem listItem = new ListItem(sItem,fNormal);
						list.add(listItem);
					}
					document.add(list);
					
					//Hacemos un poco de espacio
					document.add(new Paragraph(" "));
					document.add(new Paragraph(" "));
					
				} else {
					// Cancelling ends the loop without writing anything.
					log.debug("CANCELAMOS LA EXPORTACIï¿½N DEL FICHERO");
					aceptoModificacion = true;
				}
			
			} catch (Exception ex){
				// Reached on any failure in the loop. Because aceptoModificacion is set to true
				// before writing starts, an error while building the PDF after a file was accepted
				// still ends the loop.
				log.error("ERROR: Al exportar el '"+idInforme+"' a PDF");
				log.error(ex.getMessage(),ex);
				Alerta.error(Mensajes.getI18NString("texto_error_exportarPDF").getText(), Mensajes.getI18NString("titulo_error_PDF").getText(), null);
			}
		}
		
		document.close();
	}
	
	
	/**
	 * Exportar la cita al formato PDF
	 * @param ventana
	 * @param paciente
	 * @param lugar
	 * @param sala
	 * @param puerta
	 * @param doctor
	 * @param fecha
	 * @param imagenCentro
	 * @param tipoCita
	 * @return Nombre del fichero por donde lo hemos exportado
	 */
	
	public static String exportarCita(boolean ventana, String paciente, String lugar, String sala, String puerta, String doctor, String fecha, String imagenCentro, String tipoCita){
		
		// The current time in milliseconds forms the default name, e.g. 12345 gives "12345.pdf".
		// This name is only kept in the temporary-file case.
		long marcaTiempo = new Date().getTime();
		String nombreFichero = marcaTiempo+EXTENSION;
		
		log.info("Nombre del fichero....:"+nombreFichero);
		File file = null;
		
		//Pedimos al usuario la ruta al archivo
		boolean mostrarJFileChooser = true;
		
		// Loops so that choosing an existing file can reopen the chooser; the temporary-file
		// branch runs once.
		while ( mostrarJFileChooser ){
			//Si recibimos ventana es que queremos abrir un fileChooser para guardar el archivo con otro nombre
			if(ventana){
				
				log.info("Abrimos el FileChooser para exportar la CITA....");
				
			
				JFileChooser fc = new JFileChooser();
				FileNameExtensionFilter filter = new FileNameExtensionFilter(Mensajes.getI18NString("archivos_pdf").getText(), "pdf");
				fc.setFileFilter(filter);
				// The chooser proposes the patient text plus ".pdf" as the file name.
				fc.setSelectedFile(new File(paciente+EXTENSION));
				int returnVal = fc.showSaveDialog(null);			
				if (returnVal == JFileChooser.APPROVE_OPTION) {
					
					file = fc.getSelectedFile();
				
				
					nombreFichero = file.getAbsolutePath();
				
					//Si existe el archivo...
					if(file.exists()){
						// Existing files are never overwritten here: the user is told and the
						// chooser shows again.
						Alerta.informacion(Mensajes.getI18NString("texto_existe_citaPDF").getText(), Mensajes.getI18NString("titulo_error_PDF").getText(), null);
						mostrarJFileChooser = true;
						continue;
					}
					
					// The suffix check is case-sensitive here, so "cita.PDF" becomes
					// "cita.PDF.pdf".
					if (!nombreFichero.endsWith(EXTENSION)) {		 
						nombreFichero = nombreFichero + EXTENSION;		 
					}
					
					//Ha ido bien
					mostrarJFileChooser = false;
					
				} else {
					log.debug("CANCELAMOS LA EXPORTACIï¿½N DEL FICHERO");
					mostrarJFileChooser = false;
					// Cancelling returns an empty string, unlike the null returned when building
					// the PDF fails.
					return "";
				}
				
				
			} else {
				mostrarJFileChooser = false;
				log.info("No viene ventana, asï¿½ que lo que quiero hacer es despuï¿½s imprimir y borrar el archivo");
				try{
					// replaceFirst takes a regex, so the dot in ".pdf" matches any character. With
					// "12345.pdf" it still strips the suffix and leaves the prefix "12345";
					// createTempFile then adds its own random part and ".pdf".
					String nombreFicheroSinExtension = nombreFichero.replaceFirst(EXTENSION, "");
					file = File.createTempFile(nombreFicheroSinExtension,EXTENSION);
				}catch(IOException e){
					log.error("Error creando el fichero temporal...",e);
					return "";
				}
				// Removes the temporary file when the JVM ends, in case imprimirPDF was not asked
				// to delete it earlier.
				file.deleteOnExit();
				nombreFichero = file.getAbsolutePath();
			}
		}
		
		Document document = new Document();
		
		
		try{
			
			
			// From here on, any exception, including a missing logo resource or a null tipoCita,
			// is caught below and makes the method return null.
			PdfWriter.getInstance(document, new FileOutputStream(nombreFichero));
			document.open();
			
			Paragraph pAux;
			
			// Only a 12-point bold font is created; values are added as plain strings in the
			// paragraph's default font.
			Font fNegrita = new Font(Font.TIMES_ROMAN,12,Font.BOLD);
			
			String aux;
			
			//Ponemos la imagen
			com.lowagie.text.Image imagen = com.lowagie.text.Image.getInstance (RecursosLoader.class.getResource(imagenCentro));
			pAux = new Paragraph();
			pAux.setAlignment(Paragraph.ALIGN_RIGHT);
			pAux.add(imagen);
			document.add(pAux);			
			
			document.add(new Paragraph(" "));
			
			//Datos para la cita
			pAux = new Paragraph();
			aux = Mensajes.getI18NString("bienvenida_panel_citacion").getText()+": ";
			pAux.add(new Phrase(aux,fNegrita));
			pAux.add(paciente);
			document.add(pAux);
			
			pAux = new Paragraph();
			// The welcome paragraph differs between the neurophysiology and dermatology services.
			if(tipoCita.equals(SERVICIO_TELENEUROFISIOLOGIA)){
				aux = Mensajes.getI18NString("bienvenida_informacion_citacion_teleneuro").getText();
			} else if(tipoCita.equals(SERVICIO_TELEDERMATOLOGIA)){
				aux = Mensajes.getI18NString("bienvenida_informacion_citacion").getText();
			}
			pAux.add(aux);
			document.add(pAux);
			
			document.add(new Paragraph(" "));
			
			pAux = new Paragraph();
			aux = Mensajes.getI18NString("citacion_fecha").getText()+": ";
			pAux.add(new Phrase(aux,fNegrita));
			pAux.add(fecha);
			document.add(pAux);
			
			document.add(new Paragraph(" "));
		
			pAux = new Paragraph();
			aux = Mensajes.getI18NString("citacion_lugar").getText()+": ";
			pAux.add(new Phrase(aux,fNegrita));
			pAux.add(lugar);
			document.add(pAux);
			
			document.add(new Paragraph(" "));
				
			pAux = new Paragraph();
			aux = Mensajes.getI18NString("citacion_sala").getText()+": ";
			pAux.add(new Phrase(aux,fNegrita));
			pAux.add(sala);
			document.add(pAux);
				
			document.add(new Paragraph(" "));
			
			pAux = new Paragraph();
			aux = Mensajes.getI18NString("citacion_puerta").getText()+": ";
			pAux.add(new Phrase(aux,fNegrita));
			pAux.add(puerta);
			document.add(pAux);
			
			document.add(new Paragraph(" "));
			
			pAux = new Paragraph();
			aux = Mensajes.getI18NString("citacion_doctor").getText()+": ";
			pAux.add(new Phrase(aux,fNegrita));
			pAux.add(doctor);
			document.add(pAux);			
			
			document.add(new Paragraph(" "));
			
			pAux = new Paragraph();
			// A bold heading followed by three fixed informative paragraphs, with no spacer
			// between those three.
			aux = Mensajes.getI18NString("citacion_informacion_importante").getText()+"";
			pAux.add(new Phrase(aux,fNegrita));
			document.add(pAux);	

			document.add(new Paragraph(" "));
						

			pAux = new Paragraph();
			aux = Mensajes.getI18NString("citacion_informacion_importante_primer_parrafo").getText();
			pAux.add(aux);
			document.add(pAux);	
			
			pAux = new Paragraph();
			aux = Mensajes.getI18NString("citacion_informacion_importante_segundo_parrafo").getText();
			pAux.add(aux);
			document.add(pAux);	
			
			pAux = new Paragraph();
			aux = Mensajes.getI18NString("citacion_informacion_importante_tercer_parrafo").getText();
			pAux.add(aux);
			document.add(pAux);	
			
			// Closing finishes the file; only after this is the returned path complete.
			document.close();
			
			log.info("Cerramos el documento con el archivo guardado: "+nombreFichero);
			
		
		} catch (Exception ex){
			log.error("ERROR: Al exportar la cita de '"+paciente+"'");
			log.error(ex.getMessage(),ex);
			nombreFichero = null;
			Alerta.error(Mensajes.getI18NString("texto_error_citaPDF").getText(), Mensajes.getI18NString("titulo_error_PDF").getText(), null);
		}
		
		return nombreFichero;
		
	}
	
	
	/**
	 * Exportar a PDF el volante
	 * @param ventana
	 * @param datosPaciente
	 * @param unidadOrigen
	 * @param unidadDestino
	 * @param prioridad
	 * @param lesion
	 * @param morfologia
	 * @param tiempoEvolucion
	 * @param sintomatologiaGeneral
	 * @param sintomatologiaEspecifica
	 * @param imagenes
	 * @param imagenCentro
	 * @return Nombre del fichero por donde lo hemos exportado
	 */
	public static String exportarVolante(boolean ventana, ArrayList<String> datosPaciente, String unidadOrigen, String unidadDestino, 
										String prioridad, String lesion, String morfologia, String tiempoEvolucion, 
										String sintomatologiaGeneral, String sintomatologiaEspecifica, ArrayList<java.awt.Image> imagenes, String imagenCentro){
		
		// datosPaciente is read by index 0 to 7: name, address, town, province, phone, clinical
		// record number, CIP and DNI. This first read happens before the try, so an empty list
		// throws to the caller. A list with fewer than eight entries fails inside the try and
		// returns null.
		String nombrePaciente = datosPaciente.get(0);
		
		long marcaTiempo = new Date().getTime();
		// Without a dialog, this timestamp becomes the temporary-file prefix; createTempFile adds
		// a random part and ".pdf".
		String nombreFichero = marcaTiempo+"";
		
		log.info("Nombre del fichero....:"+nombreFichero);
		File file = null;
		
		//Pedimos al usuario la ruta al archivo
		
		//Si recibimos ventana es que queremos abrir un fileChooser para guardar el archivo con otro nombre
		if(ventana){
						
			// Unlike exportarCita, there is no loop and no existence check here, so
			// FileOutputStream replaces a chosen existing file.
			JFileChooser fc = new JFileChooser();
			FileNameExtensionFilter filter = new FileNameExtensionFilter(Mensajes.getI18NString("archivos_pdf").getText(), "pdf");
			fc.setFileFilter(filter);
			fc.setSelectedFile(new File(nombrePaciente+".pdf"));
			int returnVal = fc.showSaveDialog(null);			
			if (returnVal == JFileChooser.APPROVE_OPTION) {
				
				file = fc.getSelectedFile();
			
				nombreFichero = file.getAbsolutePath();
			
				if (!nombreFichero.endsWith(EXTENSION)) {		 
					nombreFichero = nombreFichero + EXTENSION;		 
				}
				
				
			} else {
				log.debug("CANCELAMOS LA EXPORTACIï¿½N DEL FICHERO");
				// Cancel returns "", a failed PDF build returns null, and success returns the
				// path.
				return "";
			}
			
			
		} else {
			log.info("No viene ventana, asï¿½ que lo que quiero hacer es despuï¿½s imprimir y borrar el archivo");
			try{
				file = File.createTempFile(nombreFichero, EXTENSION);
			}catch(IOException e){
				log.error("Error creando el fichero temporal...",e);
				return "";
			}
			file.deleteOnExit();
			nombreFichero = file.getAbsolutePath();
			log.info("Nombre Fichero....: "+nombreFichero);
		}
		
		
		Document document = new Document();
		
		
		try{
	
			PdfWriter.getInstance(document, new FileOutputStream(nombreFichero));
			document.open();
			
			PdfPCell cell;
			Paragraph pAux;
			
			// 11-point bold for section titles; 10-point bold and normal for labels and values.
			Font f11Negrita = new Font(Font.TIMES_ROMAN,11,Font.BOLD);
			Font fNegrita = new Font(Font.TIMES_ROMAN,10,Font.BOLD);
			Font fNormal = new Font(Font.TIMES_ROMAN,10,Font.NORMAL);
			// "o" en ZapfDingbats es una casilla vacia, para marcar a mano
			Font fCasilla = new Font(Font.ZAPFDINGBATS,10,Font.NORMAL);
			
			String aux;
			
			//Ponemos el título Volante de solicitud
			aux = Mensajes.getI18NString("volante_solicitud_consulta").getText();
			
			//Ponemos la imagen
			com.lowagie.text.Image imagen = com.lowagie.text.Image.getInstance (RecursosLoader.class.getResource(imagenCentro));
			// Header row of three columns: the title spans two and the logo fills the third.
			PdfPTable table = new PdfPTable(3);
			table.setWidthPercentage(100);
			
			pAux = new Paragraph();
			pAux.add(new Phrase(aux,f11Negrita));
			
			cell = new PdfPCell(pAux);
			cell.setBorder(Rectangle.NO_BORDER);
			cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
			cell.setColspan(2);
			table.addCell(cell);
		
			// Must be set before addCell(imagen), because a cell added from an Image takes the
			// default cell's settings; this keeps the logo without a border.
			table.getDefaultCell().setBorder(Rectangle.NO_BORDER);
			
			table.addCell(imagen);
			
			//Ponemos una linea horizontal
			cell = new PdfPCell(new Paragraph(""));
			// Empty cell spanning all three columns whose 1-point bottom border draws a rule under
			// the header.
			cell.setColspan(3);
			cell.setBorder(Rectangle.BOTTOM);
			cell.setBorderWidth(1.0f);
			
			table.addCell(cell);
			document.add(table);
			
			document.add(new Paragraph(" "));
			
			//Hacemos un par de tablas en columnas para las dos unidades
			table = new PdfPTable(2);
			table.setWidthPercentage(100);
			
			PdfPTable tableAux = new PdfPTable(1);
			// Each inner table takes 95% of its cell, aligned left here and right for the
			// destination, leaving a gap between the two boxes.
			tableAux.setWidthPercentage(95);
			tableAux.setHorizontalAlignment(Paragraph.ALIGN_LEFT);
			
			//Ponemos la parte izquierda: la UNIDAD ORIGEN
			aux = Mensajes.getI18NString("volante_solicitud_unidad").getText();
			pAux = new Paragraph();
			pAux.add(new Phrase(aux,fNegrita));
			
			cell = new PdfPCell(pAux);
			cell.setBorder(Rectangle.NO_BORDER);
			tableAux.addCell(cell);
			
			//Ponemos una linea horizontal
			cell = new PdfPCell(new Paragraph(""));
			// A top border on an empty cell draws the rule beneath the unit heading.
			cell.setBorder(Rectangle.TOP);
			cell.setBorderWidth(1.0f);
			tableAux.addCell(cell);
			
			
			aux = unidadOrigen; //Importante que el ultimo campo de la primera Columna no tenga un /n 
			pAux = new Paragraph();
			pAux.add(new Phrase(aux,fNormal));
			
			cell = new PdfPCell(pAux);
			cell.setBorder(Rectangle.NO_BORDER);
			tableAux.addCell(cell);
			
			cell = new PdfPCell();
			cell.setBorder(Rectangle.NO_BORDER);
			// The inner table is wrapped in a borderless cell through addElement so it sits inside
			// the outer column.
			cell.addElement(tableAux);
			table.addCell(cell);
			
			//Ponemos la parte derecha: la UNIDAD DESTINO
			tableAux = new PdfPTable(1);
			tableAux.setWidthPercentage(95);
			tableAux.setHorizontalAlignment(Paragraph.ALIGN_RIGHT);
			
			aux = Mensajes.getI18NString("volante_unidad_destino").getText();
			pAux = new Paragraph();
			pAux.add(new Phrase(aux,fNegrita));
			
			cell = new PdfPCell(pAux);
			cell.setBorder(Rectangle.NO_BORDER);
			tableAux.addCell(cell);	
			
			//Ponemos una linea horizontal
			cell = new PdfPCell(new Paragraph(""));
			cell.setBorder(Rectangle.TOP);
			cell.setBorderWidth(1.0f);
			tableAux.addCell(cell);
			
			aux = unidadDestino; //Importante que el ultimo campo no tenga un /n
			pAux = new Paragraph();
			pAux.add(new Phrase(aux,fNormal));
			
			cell = new PdfPCell(pAux);
			cell.setBorder(Rectangle.NO_BORDER);
			tableAux.addCell(cell);
			
			cell = new PdfPCell();
			cell.setBorder(Rectangle.NO_BORDER);
			cell.addElement(tableAux);
			table.addCell(cell);
			
			//Ponemos la tabla
			document.add(table);
			
			document.add(new Paragraph(" "));
			
			//Datos del Paciente
			aux = Mensajes.getI18NString("datos_paciente").getText();
			
			// Section heading pattern reused below: a bold title cell above an empty cell whose
			// bottom border is the rule.
			table = new PdfPTable(1);
			table.setWidthPercentage(100);
			
			pAux = new Paragraph();
			pAux.add(new Phrase(aux,f11Negrita));
			
			cell = new PdfPCell(pAux);
			cell.setBorder(Rectangle.NO_BORDER);
			cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
			table.addCell(cell);
			
			table.getDefaultCell().setBorder(Rectangle.NO_BORDER);
			
			//Ponemos una linea horizontal
			cell = new PdfPCell(new Paragraph(""));
			cell.setBorder(Rectangle.BOTTOM);
			cell.setBorderWidth(1.0f);
			
			table.addCell(cell);
			document.add(table);
			
			
			//DATOS DEL PACIENTE:
			aux = Mensajes.getI18NString("nombre_paciente").getText()+": ";
			pAux = new Paragraph();
			// Here labels use the normal font and values the bold one.
			pAux.add(new Phrase(aux,fNormal));
			aux = datosPaciente.get(0);
			pAux.add(new Phrase(aux,fNegrita));
			document.add(pAux);
			
			//DATOS DEL PACIENTE:
			aux = Mensajes.getI18NString("domicilio").getText()+": ";
			pAux = new Paragraph();
			pAux.add(new Phrase(aux,fNormal));
			aux = datosPaciente.get(1);
			pAux.add(new Phrase(aux,fNegrita));
			// Runs of spaces separate the label and value pairs that share one line.
			pAux.add("             ");
			aux = Mensajes.getI18NString("localidad").getText()+": ";
			pAux.add(new Phrase(aux,fNormal));
			aux = datosPaciente.get(2);
			pAux.add(new Phrase(aux,fNegrita));
			pAux.add("             ");
			aux = Mensajes.getI18NString("provincia").getText()+": ";
			pAux.add(new Phrase(aux,fNormal));
			aux = datosPaciente.get(3);	
			pAux.add(new Phrase(aux,fNegrita));
			document.add(pAux);
			
			//DATOS DEL PACIENTE:
			aux = Mensajes.getI18NString("telefono").getText()+": ";
			pAux = new Paragraph();
			pAux.add(new Phrase(aux,fNormal));
			aux = datosPaciente.get(4);
			pAux.add(new Phrase(aux,fNegrita));
			pAux.add("             ");
			aux = Mensajes.getI18NString("NUMERO_DE_HISTORIAL_CLINICO").getText()+": ";
			pAux.add(new Phrase(aux,fNormal));
			aux = datosPaciente.get(5);
			pAux.add(new Phrase(aux,fNegrita));
			pAux.add("             ");
			aux = Mensajes.getI18NString("CIP").getText()+": ";
			pAux.add(new Phrase(aux,fNormal));
			aux = datosPaciente.get(6);
			pAux.add(new Phrase(aux,fNegrita));
			pAux.add("             ");
			aux = Mensajes.getI18NString("dni").getText()+": ";
			pAux.add(new Phrase(aux,fNormal));
			aux = datosPaciente.get(7);
			pAux.add(new Phrase(aux,fNegrita));
			document.add(pAux); 		
			
			document.add(new Paragraph(" "));
			
			//Servicio Solicitado
			aux = Mensajes.getI18NString("volante_servicio_solicitado").getText();
			
			table = new PdfPTable(1);
			table.setWidthPercentage(100);
			
			pAux = new Paragraph();
			pAux.add(new Phrase(aux,f11Negrita));
			
			cell = new PdfPCell(pAux);
			cell.setBorder(Rectangle.NO_BORDER);
			cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
			table.addCell(cell);
			
			table.getDefaultCell().setBorder(Rectangle.NO_BORDER);
			
			//Ponemos una linea horizontal
			cell = new PdfPCell(new Paragraph(""));
			cell.setBorder(Rectangle.BOTTOM);
			cell.setBorderWidth(1.0f);
			
			table.addCell(cell);
			document.add(table);
			
			//SERVICIO SOLICITADO
			aux = Mensajes.getI18NString("volante_rellenar").getText()+": ";
			pAux = new Paragraph();
			pAux.add(new Phrase(aux,fNegrita));
			pAux.add("          ");
			// Each option is preceded by an empty box drawn with fCasilla, so the choice is ticked
			// on paper.
			pAux.add(new Phrase("o",fCasilla));
			aux = Mensajes.getI18NString("diagnostico").getText();
			pAux.add(new Phrase(aux,fNormal));
			pAux.add("          ");
			pAux.add(new Phrase("o",fCasilla));
			aux = Mensajes.getI18NString("volante_seguimiento").getText();
			pAux.add(new Phrase(aux,fNormal));
			pAux.add("          ");
			pAux.add(new Phrase("o",fCasilla));
			aux = Mensajes.getI18NString("volante_cribado").getText();
			pAux.add(new Phrase(aux,fNormal));
			pAux.add("          ");
			document.add(pAux);  		
			
			//PRIORIDAD
			aux = Mensajes.getI18NString("volante_prioridad").getText()+": ";
			pAux = new Paragraph();
			pAux.add(new Phrase(aux,fNegrita));
			pAux.add("          ");
			pAux.add(new Phrase("o",fCasilla));
			aux = Mensajes.getI18NString("ficha_dermatologica_priorizacion_derivacion_urgente").getText();
			pAux.add(new Phrase(aux,fNormal));
			pAux.add("          ");
			pAux.add(new Phrase("o",fCasilla));
			aux = Mensajes.getI18NString("ficha_dermatologica_priorizacion_derivacion_preferente").getText();
			pAux.add(new Phrase(aux,fNormal));
			pAux.add("          ");
			pAux.add(new Phrase("o",fCasilla));
			aux = Mensajes.getI18NString("ficha_dermatologica_priorizacion_derivacion_ordinaria").getText();
			pAux.add(new Phrase(aux,fNormal));
			pAux.add("          ");
			document.add(pAux); 		
			
			//IMAS
			aux = Mensajes.getI18NString("volante_IMAS").getText()+": ";
			pAux = new Paragraph();
			pAux.add(new Phrase(aux,fNegrita));
			
			aux = Mensajes.getI18NString("volante_dermatologia").getText();
			pAux.add(new Phrase(aux,f11Negrita));
			document.add(pAux);
			
			document.add(new Paragraph(" "));
			
			//Datos relevantes que selecciona el medico
			aux = Mensajes.getI18NString("volante_informacion_relevante").getText();
			
			table = new PdfPTable(1);
			table.setWidthPercentage(100);
			
			pAux = new Paragraph();
			pAux.add(new Phrase(aux,f11Negrita));
			
			cell = new PdfPCell(pAux);
			cell.setBorder(Rectangle.NO_BORDER);
			cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
			table.addCell(cell);
			
			table.getDefaultCell().setBorder(Rectangle.NO_BORDER);
			
			//Ponemos una linea horizontal
			cell = new PdfPCell(new Paragraph(""));
			cell.setBorder(Rectangle.BOTTOM);
			cell.setBorderWidth(1.0f);
			table.addCell(cell);
			
			document.add(table);
			
			document.add(new Paragraph(" "));
			
			//Imagenes de la localizacion de la herida
			//Ponemos las imagenes en 5 columnas
			if(imagenes.size()>0){
				
				aux = Mensajes.getI18NString("volante_localizacion").getText();
				pAux = new Paragraph();
				pAux.add(new Phrase(aux,fNegrita));
				document.add(pAux);
				
				log.info("NUMERO DE IMAGENES A IMPRIMIR: "+imagenes.size());
				com.lowagie.text.Image imagenEscalada=null;
				
				//Hay algunas imagenes para ponerlas
				
				int numImgsFila = 5;
				int ttabla = imagenes.size();
				
				//Redondeamos al siguiente multiplo de numImgsFila para completar la ultima fila
				if(ttabla<numImgsFila){
					ttabla = numImgsFila;
				} else {
					while((ttabla%numImgsFila)!=0){
						ttabla++;
					}
				}
				
				log.info("NUM: Iteraciones: "+ttabla);
				
				boolean anadida = false;
				
				for(int i=0;i<ttabla;i++){
					
					anadida = false;
					
					// A new five-column table at 85% width starts at every fifth cell, giving one
					// table per row.
					if((i)%numImgsFila==0){
						log.info("CREO LA TABLA: "+i);
						table = new PdfPTable(numImgsFila);
						table.setWidthPercentage(85);
					}
					
					// Positions past the end of the list, and null entries, get an empty
					// borderless cell so the row stays complete.
					if(i<imagenes.size() && imagenes.get(i)!= null){
						//Añadimos la imagen
						log.info("Aï¿½ADO LA IMAGEN: "+i);
						imagenEscalada = null;
						// Each AWT image becomes an iText image, with white passed as the colour
						// argument. It is scaled to 80 by 80 points regardless of its aspect
						// ratio.
						imagenEscalada = com.lowagie.text.Image.getInstance(imagenes.get(i),Color.white);
						imagenEscalada.scaleAbsolute(80,80); 
						
						cell = new PdfPCell(); 
						cell.addElement(imagenEscalada);
						cell.setBorder(Rectangle.NO_BORDER);
						cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
						table.addCell(cell);
								
					} else {
						//Añadimos una celda vacia
						log.info("Aï¿½ADO LA IMAGEN VACIA: "+i);
						cell = new PdfPCell();
						cell.setBorder(Rectangle.NO_BORDER);
						cell.setVerticalAlignment(Element.ALIGN_BOTTOM);
						table.addCell(cell);
					}
					
					// A row's table is added after its fifth cell, e.g. at i = 4 and i = 9.
					if((i+1)%numImgsFila==0){ 
						log.info("Aï¿½ADO LA TABLA: "+i);
						document.add(table);
						anadida = true;
					}
				
				}
			
				if(!anadida){
					log.info("Aï¿½ADO LA ULTIMA TABLA ");
					document.add(table);
				}
				
			}
			
			
			//Datos Clinicos Detallados
			//LESION
			aux = Mensajes.getI18NString("volante_lesion").getText();
			pAux = new Paragraph();
			pAux.add(new Phrase(aux,fNegrita));
			document.add(pAux);
			
			//LESION
			aux = lesion;
			// An empty value is swapped for two spaces so the paragraph under the heading is not
			// empty. A null value throws here and makes the method return null.
			if(aux.equals("")){
				aux = 	"  ";
			}
			pAux = new Paragraph();
			pAux.add(new Phrase(aux,fNormal));
			document.add(pAux);
		
			//MORFOLOGIA
			aux = Mensajes.getI18NString("volante_morfologia").getText();
			pAux = new Paragraph();
			pAux.add(new Phrase(aux,fNegrita));
			document.add(pAux);
			
			aux =  morfologia;
			if(aux.equals("")){
				aux = 	"  ";
			}
			
			pAux = new Paragraph();
			pAux.add(new Phrase(aux,fNormal));
			document.add(pAux);
		
			//TIEMPO EVOLUCION
			aux = Mensajes.getI18NString("volante_tiempo_evolucion").getText();
			pAux = new Paragraph();
			pAux.add(new Phrase(aux,fNegrita));
			document.add(pAux);
				
			aux = tiempoEvolucion;
			
			if(aux.equals("")){
				aux = 	"  ";
			}
			
			pAux = new Paragraph();
			pAux.add(new Phrase(aux,fNormal));
			document.add(pAux);
			
			
			//SINTOMATOLOGIA GENERAL
			aux = Mensajes.getI18NString("volante_sintomatologia_general").getText();
			pAux = new Paragraph();
			pAux.add(new Phrase(aux,fNegrita));
			document.add(pAux);
		
			aux = sintomatologiaGeneral;
			if(aux.equals("")){
				aux = 	"  ";
			}
			pAux = new Paragraph();
			pAux.add(new Phrase(aux,fNormal));
			document.add(pAux);
		
			//SINTOMATOLOGIA ESPECIFICA
			aux = Mensajes.getI18NString("volante_sintomatologia_especifica").getText();
			pAux = new Paragraph();
			pAux.add(new Phrase(aux,fNegrita));
			document.add(pAux);
		
			
			aux = sintomatologiaEspecifica;
			if(aux.equals("")){
				aux = 	"  ";
			}
			
			pAux = new Paragraph();
			pAux.add(new Phrase(aux,fNormal));
			document.add(pAux);
			
			log.debug("CErramos.....");
			document.close();
		
		}  catch (Exception ex){
			log.error("ERROR: Al exportar el volante");
			log.error(ex.getMessage(),ex);
			nombreFichero = null;
			Alerta.error(Mensajes.getI18NString("texto_error_exportarPDF").getText(), Mensajes.getI18NString("titulo_error_PDF").getText(), null);
		}
		
		log.info("Nombre fichero qeu devuelvo....: "+nombreFichero);
		return nombreFichero;
		
	}
	
	
	/**
	 * Imprimir el fichero indicado
	 * @param nombreFichero
	 * @param borrarDespuesImprimir
	 */
	public static boolean imprimirPDF(String nombreFichero, boolean borrarDespuesImprimir) throws PrinterException{
		
		// Kept outside the try so the finally block can delete the file.
		File file = new File(nombreFichero);
		PdfDecoder pdf = null;
		
		log.info("******* Imprimimimos el fichero PDF: "+nombreFichero);
		
		try{
			PrinterJob printJob = PrinterJob.getPrinterJob();
			log.info("*1111111 Obtenemos el printerJob .............");

			//Tamaño A4 en puntos
			Paper paper = new Paper();
			paper.setSize(595, 842);
			// The imageable area covers the whole sheet, so no margins are reserved.
			paper.setImageableArea(0, 0, 595, 842);

			// Starts from the printer's default page and replaces its paper with the A4 sheet.
			PageFormat pf = printJob.defaultPage();
			pf.setPaper(paper);			
			log.info("*2222222 Formateamos la hoja en el PageFormat.............");


			// The decoder opens the PDF and is then given to setPageable, so the print job takes
			// its pages from it using the page format set on it.
			pdf=new PdfDecoder (true); 
			pdf.openPdfFile(nombreFichero);
 			log.info("*3333333 Abrimos el fichero.............");

			pdf.setPageFormat(pf);			
			log.info("*4444444 Formateamos la pÃ¡gina del PDF de la cita .............");

			printJob.setPageable(pdf);
			log.info("*5555555 Hacemos paginable el printJob .............");

			HashPrintRequestAttributeSet attr = new HashPrintRequestAttributeSet();
			
			log.info("*** Mostramos el DIALOGO DE IMPRESION.............");

			
			// The dialog stores the user's choices in attr, which print then uses. A false result
			// means the user cancelled.
			if(printJob.printDialog(attr)){
				log.info("Hemos decidido imprimir......");
				
				printJob.print(attr);
				return true;
			}
			log.info("Hemos cancelado la impresiÃ³n......");
			return false;
			
		} catch (PrinterException pe){
			log.error("Error al tratar de imprimir (PrinterException): "+nombreFichero+" pe.getMessage() = "+pe.getMessage());
			// The caught message is only logged; callers receive a new PrinterException without
			// it.
			throw new PrinterException();
		} catch (Exception e){
			// Any other failure shows an alert and returns false, the same result as a cancel.
			log.error("Error al tratar de imprimir: " + nombreFichero, e);
			Alerta.alerta(Mensajes.getI18NString("texto_error_impresion").getText(),
					Mensajes.getI18NString("titulo_error_impresion").getText(), null);
			return false;
		} finally {
			// The finally block runs on every path, cancel and error included, so a file passed
			// with borrarDespuesImprimir is deleted even if nothing was printed.
			if (pdf != null) pdf.closePdfFile();
			//Borramos el fichero
			if(borrarDespuesImprimir){
				try{
					// delete reports failure by returning false, which is only logged.
					boolean borrado = file.delete();
					log.info("Borramos el fichero: "+nombreFichero+"  "+borrado);
				} catch (Exception ex){
					log.error("Error al borrar el fichero.....:"+nombreFichero);
				}
			}
		}
		
		
	}
	

	/**
	 * Exportamos un documento de ejemplo a un DOC
	 */
	public static void exportarEjemploDoc(JFrame ventana){
        
        // Writes an RTF document through RtfWriter2 under a .doc name: two fixed text paragraphs
        // with a blank line between them.
        Document document = new Document();
        
        
        try{
    		JFileChooser fc = new JFileChooser();
    		FileNameExtensionFilter filter = new FileNameExtensionFilter("Documentos word", "doc");
    		fc.setFileFilter(filter);
    		int returnVal = fc.showSaveDialog(ventana);			
    		if (returnVal == JFileChooser.APPROVE_OPTION) {
    			
    			File file = fc.getSelectedFile();
    		
    			String nombreFichero = file.getAbsolutePath();
    		
    			// Same case-sensitive suffix rule as the PDF exports.
    			if (!nombreFichero.endsWith(".doc")) {		 
    				nombreFichero = nombreFichero + ".doc";		 
    			}
    		
	            RtfWriter2.getInstance(document, new FileOutputStream(nombreFichero));
	            document.open();
	            
	            document.add( new Paragraph( new Phrase( "Hola como estas" ) ) );
	            document.add(new Paragraph(" "));
	            document.add( new Paragraph( new Phrase( "Yo bien y tu?" ) ) );
	            
	    		document.close();
    		} else {
    			log.debug("CANCELAMOS LA EXPORTACIï¿½N DEL FICHERO");
    		}
        }catch(Exception ex){
        	// Errors are only logged and printed; no alert is shown here.
        	log.error(ex.getMessage());
        	ex.printStackTrace();
        }

	}
	
	public static void main(String args[]){
		ArrayList<String> datos = new ArrayList<String>();
		datos.add("Paciente Ejemplo Prueba");
		datos.add("Calle Ejemplo 1");
		datos.add("Barcelona");
		datos.add("Hospitalet de Llobregat");
		datos.add("600000000");
		datos.add("000000000000");
		datos.add("00000000T");
	}
	
	
	
}
