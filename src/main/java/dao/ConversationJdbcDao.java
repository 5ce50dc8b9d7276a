/*
 * JDBC implementation of ConversationDao over the Conversations and Messages tables. Each method
 * opens its own connection with the private getCon, runs one statement, and maps rows by column
 * position. Stored emails are turned into Utilisateur objects through the shared jdbcUser field,
 * which makes one findByEmail call per row. SQLExceptions are printed and turned into null, an
 * empty list, 0 or false, so a caller cannot tell a failure from an empty result. Membership is
 * derived from Messages: a user counts as part of a conversation only after posting in it.
 */
package dao;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public class ConversationJdbcDao implements ConversationDao {
    /**
     * Resolves the email columns of Conversations and Messages into Utilisateur objects.
     */
    UtilisateurJdbcDao jdbcUser = new UtilisateurJdbcDao();

    /**
     * Trouve la conversation correspondant à l'identifiant donné.
     * @param idConv l'identifiant de la conversation
     * @return la conversation
     */
    @Override
    public Conversation findById(int idConv) {
        Statement stm;
        
        try(Connection con = getCon()){
            stm = con.createStatement();
            String query = "SELECT * FROM Conversations WHERE idConv = "+idConv+";";	
            System.err.println(query);
            ResultSet rset = stm.executeQuery(query);
            // The result of next() is not checked. For an unknown id, the following column read
            // fails with SQLException, and the method returns null.
            rset.next(); // Récupere les colonnes obtenuent avec rset
            // Column order read here is 1 id, 2 name, 3 creator email, 4 date, 5 password, passed
            // in the constructor's own order (id, name, creator, date, pwd).
            Conversation resultat = new Conversation(rset.getInt(1), rset.getString(2), jdbcUser.findByEmail(rset.getString(3)),rset.getDate(4).toLocalDate(),rset.getString(5));
            
            rset.close();
            con.close();
            
            return resultat;
        }
            catch (SQLException e) {
            System.out.println("Erreur lors de l'accès à la base de données : "+e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Trouve toutes les conversations d'un utilisateur.
     * @param u l'email de l'utilisateur
     * @return la liste des conversations de l'utilisateur
     */
    @Override
    public List<Conversation> findByUser(String u) {
        PreparedStatement stm;
        try (Connection con = getCon()) {

        // DISTINCT lists each conversation once per user. A conversation the user created but
        // never posted in is not returned.
        String query="SELECT DISTINCT idConv FROM Messages WHERE utilisateur = ?;";
        System.err.println(query);
        stm = con.prepareStatement(query);
        stm.setString(1, u);
        ResultSet rset = stm.executeQuery();
        List<Conversation> resultat = new ArrayList<>();

            while (rset.next()) {
                // Each id triggers a separate findById with its own connection while this one is
                // still open. A failed lookup adds a null entry to the list.
                resultat.add(findById(rset.getInt(1)));
            }

        rset.close();
        con.close();
        return resultat;
        } catch (SQLException e) {
            System.out.println("Erreur lors de l'accès à la base de données : "+e.getMessage());
            e.printStackTrace();
            return new ArrayList<>();
        }

    }

    /**
     * Trouve tous les messages d'une conversation.
     * @param idConv l'identifiant de la conversation
     * @return la liste des messages de la conversation
     */
    @Override
    public List<Message> findAllMessages(int idConv) {
        Statement stm;
        String query;
        
        try(Connection con = getCon()){
            stm = con.createStatement();

            query="SELECT * FROM Messages WHERE idConv = "+idConv+";";
            System.err.println(query);
            ResultSet rset = stm.executeQuery(query);

            List<Message> resultat = new ArrayList<>();
            while (rset.next()){
                // Columns 1 to 6 are message id, conversation id, date, time, text and author
                // email, matching the Message constructor order. No ORDER BY is given, so the
                // order is whatever the database returns.
                resultat.add(new Message(rset.getInt(1),rset.getInt(2),rset.getDate(3).toLocalDate(),rset.getTime(4).toLocalTime(),rset.getString(5),jdbcUser.findByEmail(rset.getString(6))));
            }

            rset.close();
            con.close();
            
            return resultat;

        }
        catch (SQLException e) {
            System.out.println("Erreur lors de l'accès à la base de données : "+e.getMessage());
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Trouve tous les utilisateurs d'une conversation.
     * @param idConv l'identifiant de la conversation
     * @return la liste des utilisateurs de la conversation
     */
    @Override
    public List<Utilisateur> findAllUtilisateurs(int idConv) {
        Statement stm;
        String query;
        
        try(Connection con = getCon()){
            stm = con.createStatement();

            // Participants are the distinct authors of messages in the conversation. A creator who
            // has not posted is not in the list.
            query="SELECT DISTINCT utilisateur FROM Messages WHERE idConv = "+idConv+";";
            System.err.println(query);
            ResultSet rset = stm.executeQuery(query);

            List<Utilisateur> resultat = new ArrayList<>();
            while (rset.next()){
                resultat.add(jdbcUser.findByEmail(rset.getString(1)));
            }

            rset.close();
            con.close();
            
            return resultat;
            
        }
        catch (SQLException e) {
            System.out.println("Erreur lors de l'accès à la base de données : "+e.getMessage());
            e.printStackTrace();
            return new ArrayList<>();
        }
    
    }

    /**
     * Crée une nouvelle conversation.
     * @param nomConv le nom de la conversation
     * @param createur le créateur de la conversation
     * @param pwd le mot de passe pour acceder a la conversation
     * @return l'identifiant de la conversation créée, 0 en cas d'échec
     */
    @Override
    public int createConversation(String nomConv, Utilisateur createur, String pwd) {
        // The insert supplies only name, creator and password; the id, and any creation date, are
        // filled by the database. RETURN_GENERATED_KEYS makes the new row's key readable
        // afterwards.
        try (Connection con = getCon();
             PreparedStatement stm = con.prepareStatement("INSERT INTO Conversations(nomConv, createur, pwd) VALUES(?, ?, MD5(?));", Statement.RETURN_GENERATED_KEYS)) {
            
            stm.setString(1, nomConv);
            // createur must be non-null; only its email is stored as the creator reference.
            stm.setString(2, createur.getEmail());
            // Stored as an MD5 hash computed by the database, the same form goodPwd compares
            // against.
            stm.setString(3, pwd);
            stm.executeUpdate();
    
            // Récupérer l'ID de la conversation générée automatiquement
            try (ResultSet generatedKeys = stm.getGeneratedKeys()) {
                if (generatedKeys.next()) {
                    // With the PostgreSQL driver, the generated keys hold the whole inserted row,
                    // so column 1 is the same first column findById reads as the id.
                    return generatedKeys.getInt(1);
                }
            }
        }
        catch (SQLException e) {
            System.out.println("Erreur lors de l'accès à la base de données : "+e.getMessage());
            e.printStackTrace();
        }
        // Reached when no key came back or an SQLException was caught; 0 marks the failure.
        return 0;
    }

    /** 
    * Retourne true si la conversation est supprimée
    * @param idConv l'identifiant de la conversation à supprimer
    */
    @Override
    public boolean deleteConversation(int idConv) {
        Statement stm;
        
        try(Connection con = getCon()){
            stm = con.createStatement();
            String query = "DELETE FROM Conversations CASCADE WHERE idConv = "+idConv+";";	
            System.err.println(query);
            stm.executeUpdate(query);
            
            con.close();
            
            // The update count is not checked, so an id with no row still returns true; only an
            // exception gives false.
            return true;
        }
        catch (SQLException e) {
            System.out.println("Erreur lors de l'accès à la base de données : "+e.getMessage());
            e.printStackTrace();
            return false;
        }
    }



    /**
     * Same connection setup as the other classes: driver load, db.url property with fallback, any
     * error rethrown as SQLException.
     */
    private Connection getCon() throws SQLException
	{
		try 
		{
			String driver="org.postgresql.Driver";

			String url = System.getProperty("db.url", "jdbc:postgresql://db.example/but2");
			String username = "db_user";
			String passwd = "CHANGE_ME";
	
			Class.forName(driver);
			return DriverManager.getConnection(url,username,passwd);
	
		}
		catch(Exception e)
		{
			System.out.println(e.getMessage());
			throw new SQLException(e);
		}
	}

    @Override
    public boolean goodPwd(int idConv, String pwd) {
        PreparedStatement stm;
        String query;
        
        try(Connection con = getCon()){
            // The password check happens in SQL by comparing the stored hash with MD5 of the
            // input. An unknown id, a wrong password and a database error all give false.
            query="SELECT * FROM Conversations WHERE idConv = ? AND pwd = MD5(?);";
            System.err.println(query);
            stm = con.prepareStatement(query);
            stm.setInt(1, idConv);
            stm.setString(2, pwd);
            ResultSet rset = stm.executeQuery();

            
            if(rset.next()) {
                rset.close();
                con.close();
                return true;
            }
            else {
                rset.close();
                con.close();
                return false;
            }
        }
        catch (SQLException e) {
            System.out.println("Erreur lors de l'accès à la base de données : "+e.getMessage());
            e.printStackTrace();
            return false;
        }
    }

}
