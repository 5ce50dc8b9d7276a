/*
 * JDBC implementation of MessageDao over the Messages table. Each method opens its own connection
 * with the private getCon and runs one statement. Lookups map columns 1 to 6 by position into
 * Message, resolving the author email through jdbcUser with one findByEmail call per row. Writes
 * return true when no SQLException occurs, whether or not any row was affected. Every SQLException
 * is printed and mapped to null, an empty list or false.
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

public class MessageJdbcDao implements MessageDao {
    /**
     * Turns the author email column into a Utilisateur for each Message built.
     */
    UtilisateurJdbcDao jdbcUser = new UtilisateurJdbcDao();

    /**
     * Trouve le message correspondant à l'identifiant donné.
     * @param idMessage l'identifiant du message
     * @return le message
     */
    @Override
    public Message findById(int idMessage) {
        Statement stm;
        
        try(Connection con = getCon()){
            stm = con.createStatement();
            String query = "SELECT * FROM Messages WHERE idMessage = "+idMessage+";";	
            System.err.println(query);
            ResultSet rset = stm.executeQuery(query);
            // next() is unchecked. For a missing id, the column reads fail with SQLException, and
            // the method returns null.
            rset.next(); // Récupere les colonnes obtenuent avec rset
            // Columns are message id, conversation id, date, time, text and author email, in the
            // Message constructor's order.
            Message resultat = new Message(rset.getInt(1), rset.getInt(2), rset.getDate(3).toLocalDate(), rset.getTime(4).toLocalTime(), rset.getString(5), jdbcUser.findByEmail(rset.getString(6)));
            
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
     * Trouve tous les messages envoyés par l'utilisateur donné.
     * @param utilisateur l'utilisateur
     * @return la liste des messages de l'utilisateur
     */
    @Override
    public List<Message> findAll(Utilisateur utilisateur) {
        PreparedStatement stm;
        String query;
        
        try(Connection con = getCon()){
            query="SELECT * FROM Messages WHERE utilisateur = ?;";
            System.err.println(query);
            stm = con.prepareStatement(query);
            // utilisateur must be non-null; messages are matched on its email only.
            stm.setString(1, utilisateur.getEmail());
            ResultSet rset = stm.executeQuery();

            List<Message> resultat = new ArrayList<>();
            while (rset.next()){
                // Each row fetches the author again through findByEmail, although every row here
                // has the same author.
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
     * Trouve tous les messages contenus dans la conversation donnée.
     * @param conversation la conversation
     * @return la liste des messages de la conversation
     */
    @Override
    public List<Message> findAll(Conversation conversation) {
        Statement stm;
        String query;
        
        try(Connection con = getCon()){
            stm = con.createStatement();

            // Only the conversation's id is used; its other fields play no part in the query.
            query="SELECT * FROM Messages WHERE idConv = "+conversation.getIdConv()+";";
            System.err.println(query);
            ResultSet rset = stm.executeQuery(query);

            List<Message> resultat = new ArrayList<>();
            while (rset.next()){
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
     * Crée un nouveau message.
     * @param u l'utilisateur créant le message
     * @param message le contenu du message
     * @param idConv l'identifiant de la conversation
     */
    @Override
    public boolean createMessage(Utilisateur u,String message, int idConv) {
        PreparedStatement stm;
        
        try(Connection con = getCon()){
            // Only text, author email and conversation id are supplied; the message id, date and
            // time are left to the database.
            String query = "INSERT INTO Messages(message, utilisateur, idConv) VALUES(?, ?, ?);";	
            System.err.println(query);
            stm = con.prepareStatement(query);
            stm.setString(1, message);
            // u must be non-null; its email is what links the message to its author.
            stm.setString(2, u.getEmail());
            stm.setInt(3, idConv);
            stm.executeUpdate();
            
            con.close();
            
            return true;
        }
        catch (SQLException e) {
            System.out.println("Erreur lors de l'accès à la base de données : "+e.getMessage());
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Met à jour le contenu du message donné.
     * @param idMessage l'identifiant du message
     * @param message le nouveau contenu du message
     */
    @Override
    public boolean updateMessage(int idMessage, String message) {
        PreparedStatement stm;
        
        try(Connection con = getCon()){
            String query = "UPDATE Messages SET message = ? WHERE idMessage = ?;";	
            System.err.println(query);
            stm = con.prepareStatement(query);
            stm.setString(1, message);
            stm.setInt(2, idMessage);
            // The update count is ignored, so an idMessage with no row still yields true.
            stm.executeUpdate();
            
            con.close();
            
            return true;
        }
        catch (SQLException e) {
            System.out.println("Erreur lors de l'accès à la base de données : "+e.getMessage());
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Supprime le message correspondant à l'identifiant donné.
     * @param idMessage l'identifiant du message
     */
    @Override
    public boolean deleteMessage(int idMessage) {
        Statement stm;
        
        try(Connection con = getCon()){
            stm = con.createStatement();
            String query = "DELETE FROM Messages CASCADE WHERE idMessage = "+idMessage+";";	
            System.err.println(query);
            // As with the update, deleting an id that does not exist still returns true.
            stm.executeUpdate(query);
            
            con.close();
            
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
}
