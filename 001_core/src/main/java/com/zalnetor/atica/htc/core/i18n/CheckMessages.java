/*
 * Compares two key=value message files, then reports or appends the keys that the first file has
 * and the second lacks. getMessages reads the source file into a list of keys, one entry per line,
 * and refills the shared mensajesOrigen map with each key's value. It must therefore run before
 * the report or append loop looks up values. isMessageInFile rescans the target file once for each
 * key and compares keys ignoring case. write2EndFile appends one line per call. Keys are split at
 * the first '=' and are never trimmed.
 */
package com.zalnetor.atica.htc.core.i18n;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;

public class CheckMessages {


	private static final String SEPARADOR = "=";
	private static final String pathMessagesOrigen =  "C:\\dictionary.properties";
	private static final String pathMessagesDestino =  "C:\\core.properties";
	

	public static void main(String[] args) {
		
		CheckMessages checkMessages=new CheckMessages();
		checkMessages.comprobarSiEstanTodasLasCadenas(pathMessagesOrigen, pathMessagesDestino); 
	}

	
	
	/**
	 * Prints each source key whose lookup returns "", together with its source line number i+1.
	 * Blank keys come back as "NO VALIDO", so they are neither printed nor counted.
	 */
	public void comprobarSiEstanTodasLasCadenas(String ficheroOrigen, String ficheroDestino){

		System.out.println("Comprobamos las cadenas....");

		ArrayList<String> messages=getMessages(ficheroOrigen);

		int lineasFaltan=0;
		String linea="";
		for(int i=0;i<messages.size();i++){

			linea=isMessageInFile(messages.get(i), ficheroDestino);

			if(linea.equalsIgnoreCase("")) {

				// The value comes from mensajesOrigen, which the getMessages call above filled;
				// for a duplicated key it is the value of the last occurrence.
				String lineaFalta= messages.get(i)+SEPARADOR+mensajesOrigen.get(messages.get(i));
				System.out.println("LINEA QUE FALTA "+(i+1)+" : "+lineaFalta);
				lineasFaltan++;

			}

		}

		System.out.println("N\u00c2\u00ba de lineas que faltan "+lineasFaltan);
		System.out.println("NOTA: Estan en '"+ficheroOrigen +"'  y no en  '"+ficheroDestino+"'");
		
	}


	/**
	 * Appends "key=(idioma)value" to the target for each missing key. The target is reread for
	 * every key, so a key repeated in the source is appended only once.
	 */
	public void actualizarMesajesIdiomas(String ficheroOrigen, String ficheroDestino, String idiomaDestino){


		ArrayList<String> messages=getMessages(ficheroOrigen);

		// The leading empty line makes the first added entry start on its own line even when the
		// target does not end with a line break.
		write2EndFile("", ficheroDestino);

		int lineasAnadidas=0;
		String linea="";
		for(int i=0;i<messages.size();i++){

			linea=isMessageInFile(messages.get(i), ficheroDestino);
			

			if(linea.equalsIgnoreCase("")) {
				
				System.out.println("LINEA DEL FICHERO:"+linea);
				String lineaNueva= messages.get(i)+SEPARADOR+"("+idiomaDestino+")"+mensajesOrigen.get(messages.get(i));
				System.out.println("EL MESANJE ES "+(i+1)+" : "+lineaNueva);
				write2EndFile(lineaNueva, ficheroDestino);
				lineasAnadidas++;
			}

		}

		System.out.println("FICHERO "+pathMessagesDestino+" ACTUALIZADO");
		System.out.println("Se han a\u00ef\u00bf\u00bdadido "+lineasAnadidas+" lineas de idioma nuevas.");

	}

	/**
	 * Index i of the result holds the key of line i+1, and "" stands for a blank or '='-less line,
	 * so positions stay aligned with the file. A missing file returns an empty list and leaves the
	 * map untouched; a read error returns the keys read so far.
	 */
	public ArrayList<String> getMessages(String pathToMessage){

		FileReader fe = null;
		try {
			fe = new FileReader(pathToMessage);
		} catch (FileNotFoundException e) {

			System.out.println("Error intentando leer el archivo");
			return new ArrayList<String>();
		}
		BufferedReader bf = new BufferedReader(fe);
		String sCadena="";
		ArrayList<String>message=new ArrayList<String>();

		try {

			mensajesOrigen=new HashMap<String, String>();
			int numLinea=0;
			String sClave="";
			String sValor="";

			while ((sCadena = bf.readLine())!=null) {

				int igual = 0;
				sClave="";
				sValor="";

				if (!sCadena.trim().isEmpty()){

					// Splitting at the first '=' turns "a=b=c" into key "a" and value "b=c".
					igual=sCadena.indexOf(SEPARADOR);
					if (igual>=0){

						sClave=sCadena.substring(0,igual);

						sValor=sCadena.substring(igual+1);

						mensajesOrigen.put(sClave, sValor);
					}


				}
				message.add(numLinea, sClave);
				numLinea++;

			}

		} catch (IOException e) {
			System.out.println("Error obteniendo los mensajes");


		}
		finally
		{
			if (fe != null)
				try
			{
					fe.close();
			}
			catch (IOException e)
		{
				System.out.print("Error cerrando fichero");
		}

		}

		return message;
	}

	/**
	 * Returns the whole first matching line. It returns "" when no key matches or the file cannot
	 * be opened, and "NO VALIDO" for a blank key without reading the file.
	 */
	public String isMessageInFile(String message, String pathToFile){

		String existe="";
		FileReader fe  = null;
		if (message.trim().equalsIgnoreCase(""))
		{
			existe="NO VALIDO";
		}
		else
		{

			try {
				fe = new FileReader(pathToFile);
			} catch (FileNotFoundException e) {

				System.out.println("Error intentando leer el archivo");
				return existe;
			}
			BufferedReader bf = new BufferedReader(fe);
			String sCadena="";

			try {

				int numLinea=1;
				int igual = 0;

				while ((sCadena = bf.readLine())!=null) {

					String sClave="";

					if (!sCadena.trim().isEmpty()){

						igual=sCadena.indexOf(SEPARADOR);
						if (igual>=0){

							sClave=sCadena.substring(0,igual);

							if (sClave.equalsIgnoreCase(message)){

								existe=sCadena;
								break;
							}
						}

					}
					numLinea++;
				}

			} catch (IOException e) {
				System.out.println("Error obteniendo los mensajes");

			}
			finally
			{
				if (fe != null)
					try
				{
						fe.close();
				}
				catch (IOException e)
			{
					System.out.print("Error cerrando fichero");
			}

			}
		}
		return existe;

	}

	/**
	 * Each call opens the file in append mode, creating it if absent, and adds linea plus a line
	 * separator.
	 */
	public void write2EndFile(String linea, String path2File){

		FileWriter fichero = null;
		PrintWriter pw = null;

		try
		{
			fichero = new FileWriter(path2File, true);
			pw = new PrintWriter(fichero);
			pw.println(linea);
			pw.close();
		} catch (Exception e) {
			System.out.print("Error escribiendo en fichero");
		} finally {

			if (fichero != null) {
				try {
					fichero.close();
				} catch (IOException e) {
					System.out.print("Error cerrando fichero");
				}
			}
		}

	}

	/**
	 * Writes exactly one line per entry of messages: the matching line of path2File, or an empty
	 * line. Destination line n therefore lines up with entry n-1 and, for a list from getMessages,
	 * with source line n.
	 */
	public  void messagesInFile2NewFile(ArrayList<String> messages, String path2File, String path2FileDestino){
		for(int i=0; i<messages.size();i++){
			String linea=isMessageInFile(messages.get(i), path2File);
			if (linea.equalsIgnoreCase("")||linea.equalsIgnoreCase("NO VALIDO")){
				write2EndFile("", path2FileDestino);
			}
			else{
				write2EndFile(linea, path2FileDestino);
			}

		}


	}

	/**
	 * Holds key-to-value pairs from the last file getMessages opened; each successful open
	 * replaces it.
	 */
	private HashMap<String, String> mensajesOrigen=new HashMap<String, String>();
	
}
