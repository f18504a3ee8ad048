-- Tables of the service "SIP": the SIP server's registrations and aliases, and the accounts the SIP stand-in writes.
CREATE TABLE IF NOT EXISTS location (
  username VARCHAR(255) NOT NULL
);
CREATE TABLE IF NOT EXISTS dbaliases (
  alias_username VARCHAR(255) NOT NULL,
  username VARCHAR(255) NOT NULL,
  domain VARCHAR(255) NOT NULL
);
CREATE TABLE IF NOT EXISTS subscriber (
  username VARCHAR(64) PRIMARY KEY,
  domain VARCHAR(64),
  password VARCHAR(64),
  email_address VARCHAR(128),
  alias VARCHAR(64)
);
