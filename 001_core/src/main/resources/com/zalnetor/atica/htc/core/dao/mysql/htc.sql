-- Tables of the service "htc", with only the columns the code's SQL touches, and the rows a first start needs.
-- The code hides the ids 1-10 of Centro, Servicio and Usuario, so theirs start at 11.
CREATE TABLE IF NOT EXISTS Centro (
  idCentro INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  Nombre VARCHAR(255) NOT NULL,
  Descripcion VARCHAR(255),
  NumLicencias INT
) AUTO_INCREMENT=11;
CREATE TABLE IF NOT EXISTS Servicio (
  idServicio INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  idCentro INT NOT NULL,
  Nombre VARCHAR(255) NOT NULL,
  Descripcion VARCHAR(255),
  NumLicencias INT
) AUTO_INCREMENT=11;
CREATE TABLE IF NOT EXISTS Perfil (
  idPerfil INT NOT NULL PRIMARY KEY,
  Nombre VARCHAR(255),
  Descripcion VARCHAR(255)
);
CREATE TABLE IF NOT EXISTS Usuario (
  idUsuario INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  idPerfil INT,
  Usuario VARCHAR(255) NOT NULL,
  Contrasenna VARCHAR(255),
  Nombre VARCHAR(255),
  Apellidos VARCHAR(255),
  Correo VARCHAR(255),
  Telefono VARCHAR(255),
  Movil VARCHAR(255),
  Observaciones TEXT,
  PreguntaSeguridad VARCHAR(255),
  RespuestaSeguridad VARCHAR(255),
  CodigoSeguridad VARCHAR(255),
  FechaContrasenna DATETIME,
  FechaCaducidad DATETIME,
  ClaveMovilidad VARCHAR(255),
  idServicio INT,
  FechaAlta DATETIME,
  TiempoSesion DATETIME,
  TiempoRefresco DATETIME,
  Idioma VARCHAR(255)
) AUTO_INCREMENT=11;
CREATE TABLE IF NOT EXISTS Centros_Administrados (
  idUsuario INT NOT NULL,
  idCentro INT NOT NULL,
  PRIMARY KEY (idUsuario, idCentro)
);
-- Filled by positional INSERTs: keep these three columns in this order.
CREATE TABLE IF NOT EXISTS Datos_Correo (
  idUsuario INT NOT NULL PRIMARY KEY,
  Usuario VARCHAR(255),
  Contrasenna VARCHAR(255)
);
CREATE TABLE IF NOT EXISTS Imagen_Contacto (
  idUsuario INT NOT NULL PRIMARY KEY,
  Nombre VARCHAR(255),
  Imagen MEDIUMBLOB
);
CREATE TABLE IF NOT EXISTS Dispositivo (
  idDispositivo INT NOT NULL PRIMARY KEY,
  Nombre VARCHAR(255),
  Sufijo VARCHAR(255),
  Prefijo VARCHAR(255)
);
CREATE TABLE IF NOT EXISTS Usuario_has_Dispositivo (
  idUsuario INT NOT NULL,
  idDispositivo INT NOT NULL,
  PRIMARY KEY (idUsuario, idDispositivo)
);
CREATE TABLE IF NOT EXISTS Especialidad (
  idEspecialidad INT NOT NULL PRIMARY KEY,
  Nombre VARCHAR(255),
  Descripcion VARCHAR(255)
);
CREATE TABLE IF NOT EXISTS Subperfil (
  idSubperfil INT NOT NULL PRIMARY KEY,
  idEspecialidad INT NOT NULL,
  Nombre VARCHAR(255),
  Descripcion VARCHAR(255)
);
CREATE TABLE IF NOT EXISTS Usuario_has_Subperfil (
  idUsuario INT NOT NULL,
  idSubperfil INT NOT NULL,
  PRIMARY KEY (idUsuario, idSubperfil)
);
CREATE TABLE IF NOT EXISTS Nivel_Servicio (
  idNivel_Servicio INT NOT NULL PRIMARY KEY,
  Nombre VARCHAR(255),
  Activo INT NOT NULL DEFAULT 1
);
CREATE TABLE IF NOT EXISTS Pestanna (
  idPestanna INT NOT NULL PRIMARY KEY,
  Nombre VARCHAR(255),
  Descripcion VARCHAR(255)
);
CREATE TABLE IF NOT EXISTS Operacion (
  idOperacion INT NOT NULL PRIMARY KEY,
  Nombre VARCHAR(255),
  idPerfil INT NOT NULL,
  Menu INT NOT NULL,
  Tipo INT NOT NULL,
  Posicion INT,
  Padre INT,
  idPestanna INT,
  idNivel_Servicio INT
);
CREATE TABLE IF NOT EXISTS Subperfil_has_Operacion (
  idSubperfil INT NOT NULL,
  idOperacion INT NOT NULL,
  PRIMARY KEY (idSubperfil, idOperacion)
);
CREATE TABLE IF NOT EXISTS Grupo (
  idGrupo INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  idUsuario INT NOT NULL,
  Nombre VARCHAR(255) NOT NULL
);
-- ContactDAO.insertContact expects a "foreign key" error for a missing group or user.
CREATE TABLE IF NOT EXISTS Contacto (
  idContacto INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  idGrupo INT NOT NULL,
  idUsuario INT NOT NULL,
  FOREIGN KEY (idGrupo) REFERENCES Grupo (idGrupo) ON DELETE CASCADE,
  FOREIGN KEY (idUsuario) REFERENCES Usuario (idUsuario) ON DELETE CASCADE
);
CREATE TABLE IF NOT EXISTS Configuracion (
  Parametro VARCHAR(255) NOT NULL PRIMARY KEY,
  Valor TEXT NOT NULL
);
CREATE TABLE IF NOT EXISTS Bundle_Version (
  Nombre VARCHAR(255) NOT NULL PRIMARY KEY,
  Produccion VARCHAR(255),
  Prueba VARCHAR(255),
  Desarrollo VARCHAR(255)
);
CREATE TABLE IF NOT EXISTS Auditoria (
  idEvento INT NOT NULL,
  Usuario INT NOT NULL,
  Participante INT,
  Duracion INT,
  Fecha DATETIME NOT NULL,
  Subtipo INT,
  Error INT,
  Observaciones TEXT
);
CREATE TABLE IF NOT EXISTS Ficheros_FTP (
  idFicheros_FTP INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  NombreFichero VARCHAR(255),
  NombreInterno VARCHAR(255),
  idUsuarioReceptor INT NOT NULL,
  idUsuarioEmisor INT,
  Fecha DATETIME
);
CREATE TABLE IF NOT EXISTS Conferencia (
  idConferencia INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  Nombre VARCHAR(255),
  FechaComienzo DATETIME,
  Duracion INT,
  Resumen TEXT,
  Programada INT NOT NULL DEFAULT 0,
  Estado INT NOT NULL DEFAULT 0,
  Grabacion VARCHAR(255),
  Emulacion INT NOT NULL DEFAULT 0,
  FechaCreacion DATETIME
);
CREATE TABLE IF NOT EXISTS Conferencia_has_Usuario (
  idConferencia INT NOT NULL,
  idUsuario INT NOT NULL,
  Rol INT NOT NULL DEFAULT 0
);
CREATE TABLE IF NOT EXISTS Conferencia_has_SIP (
  idConferencia INT NOT NULL,
  sipAddress VARCHAR(255) NOT NULL
);
-- Filled by positional INSERTs: keep these three columns in this order.
CREATE TABLE IF NOT EXISTS Conferencia_Estado (
  idConferencia INT NOT NULL,
  Parametro VARCHAR(255) NOT NULL,
  Valor VARCHAR(255),
  PRIMARY KEY (idConferencia, Parametro)
);
CREATE TABLE IF NOT EXISTS Datos_Demograficos (
  idDatos_Demograficos INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  idPaciente VARCHAR(255),
  Nombre VARCHAR(255),
  Apellido1 VARCHAR(255),
  Apellido2 VARCHAR(255),
  DNI VARCHAR(255),
  NUHSA VARCHAR(255),
  NHC VARCHAR(255),
  TarjetaSanitaria VARCHAR(255),
  FechaNacimiento DATETIME,
  Sexo VARCHAR(255),
  Nacionalidad VARCHAR(255),
  Domicilio VARCHAR(255),
  Provincia VARCHAR(255),
  Localidad VARCHAR(255),
  CP VARCHAR(255),
  Movil VARCHAR(255),
  Telefono VARCHAR(255),
  Correo VARCHAR(255),
  Centro VARCHAR(255)
);
CREATE TABLE IF NOT EXISTS Paciente_Derma (
  idDatos_Demograficos INT NOT NULL PRIMARY KEY
);
CREATE TABLE IF NOT EXISTS Paciente_Neuro (
  idDatos_Demograficos INT NOT NULL PRIMARY KEY
);
CREATE TABLE IF NOT EXISTS Informe (
  idInforme INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  idConferencia INT NOT NULL,
  idUsuario INT NOT NULL,
  Estado INT NOT NULL DEFAULT 0,
  CentroPaciente VARCHAR(255),
  ServicioPaciente VARCHAR(255),
  CentroDestinoPaciente VARCHAR(255),
  ServicioDestinoPaciente VARCHAR(255),
  Diagnostico TEXT,
  Acuerdos TEXT
);
CREATE TABLE IF NOT EXISTS Informacion_Paciente (
  idInformacion_Paciente INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  idInforme INT NOT NULL,
  idDatos_Demograficos INT,
  Nombre VARCHAR(255),
  Descripcion TEXT,
  Tipo INT,
  Usuario VARCHAR(255),
  Conclusion TEXT
);
CREATE TABLE IF NOT EXISTS Informe_has_Datos_Demograficos (
  idDatos_Demograficos INT NOT NULL,
  idInforme INT NOT NULL,
  PRIMARY KEY (idInforme, idDatos_Demograficos)
);

INSERT IGNORE INTO Perfil (idPerfil, Nombre, Descripcion) VALUES
  (1, 'Administrador', 'Administrador'),
  (2, 'Administrador Local', 'Administrador Local'),
  (3, 'Usuario', 'Usuario');
INSERT IGNORE INTO Configuracion (Parametro, Valor) VALUES ('version_general', '1.0');
INSERT IGNORE INTO Centro (idCentro, Nombre, Descripcion, NumLicencias) VALUES (11, 'Centro', 'Centro', 10);
INSERT IGNORE INTO Servicio (idServicio, idCentro, Nombre, Descripcion, NumLicencias) VALUES (11, 11, 'Default', 'Default', 10);
INSERT IGNORE INTO Usuario (idUsuario, idPerfil, Usuario, Contrasenna, Nombre, Apellidos, ClaveMovilidad, idServicio, FechaAlta)
  VALUES (11, 1, 'admin', 'admin', 'Administrador', '', '', 11, NOW());
-- A first menu (MenuDAO.cargarMenu): one service level and tab, an option with two sub-options (one for administrators).
INSERT IGNORE INTO Nivel_Servicio (idNivel_Servicio, Nombre, Activo) VALUES (1, 'Basico', 1);
INSERT IGNORE INTO Pestanna (idPestanna, Nombre, Descripcion) VALUES (1, 'Consultas', 'Consultas');
INSERT IGNORE INTO Operacion (idOperacion, Nombre, idPerfil, Menu, Tipo, Posicion, Padre, idPestanna, idNivel_Servicio) VALUES
  (1, 'Consultas', 3, 1, 1, 1, 0, 1, 1),
  (2, 'Usuarios', 1, 1, 2, 1, 1, 1, 1),
  (3, 'Conferencias', 3, 1, 2, 2, 1, 1, 1);
