-- Schéma de la base but2, lu des requêtes des DAO (colonnes dans l'ordre où elles sont lues)
CREATE TABLE IF NOT EXISTS Utilisateur (
    pseudo varchar(100),
    email varchar(100) PRIMARY KEY,
    pwd varchar(100)
);

CREATE TABLE IF NOT EXISTS Conversations (
    idConv serial PRIMARY KEY,
    nomConv varchar(100),
    createur varchar(100) REFERENCES Utilisateur(email) ON UPDATE CASCADE ON DELETE CASCADE,
    dateCrea date DEFAULT current_date,
    pwd varchar(100)
);

CREATE TABLE IF NOT EXISTS Messages (
    idMessage serial PRIMARY KEY,
    idConv int REFERENCES Conversations(idConv) ON DELETE CASCADE,
    jour date DEFAULT current_date,
    heure time DEFAULT current_time,
    message text,
    utilisateur varchar(100) REFERENCES Utilisateur(email) ON UPDATE CASCADE ON DELETE CASCADE
);

GRANT SELECT, INSERT, UPDATE, DELETE ON Utilisateur, Conversations, Messages TO db_user, app_user;
GRANT USAGE ON SEQUENCE conversations_idconv_seq, messages_idmessage_seq TO db_user, app_user;
