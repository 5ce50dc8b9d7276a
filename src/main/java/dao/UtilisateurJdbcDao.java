/*
 * Reads and writes rows of the Utilisateur table over JDBC, mapping each row's first three columns
 * to an Utilisateur and back. Every public method opens its own connection through getCon, runs
 * one parameterised statement, prints the SQL text to standard error and reports any SQLException
 * on standard output. Lookup, update and delete all locate rows by the email column. Failures come
 * back to callers as null, an empty list or false rather than as exceptions.
 */
package dao;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class UtilisateurJdbcDao implements UtilisateurDao {

    @Override
    public Utilisateur findByEmail(String email) {
        String query = "SELECT * FROM Utilisateur WHERE email = ?;";
        try (Connection con = getCon(); PreparedStatement statement = con.prepareStatement(query)) {
            System.err.println(query);
            statement.setString(1, email);
            ResultSet set = statement.executeQuery();
            set.next();
            Utilisateur utilisateur = new Utilisateur(set.getString(1), set.getString(2), set.getString(3));
            set.close();
            con.close();
            return utilisateur;
        } catch (SQLException e) {
            System.out.println("Erreur lors de l'accès à la base de données : " + e.getMessage());
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public List<Utilisateur> findAll() {
        String query = "SELECT * FROM Utilisateur;";
        try (Connection con = getCon(); PreparedStatement statement = con.prepareStatement(query)) {
            System.err.println(query);
            ResultSet set = statement.executeQuery();
            List<Utilisateur> list = new ArrayList<>();
            while (set.next()) {
                list.add(new Utilisateur(set.getString(1), set.getString(2), set.getString(3)));
            }
            set.close();
            con.close();
            return list;
        } catch (SQLException e) {
            System.out.println("Erreur lors de l'accès à la base de données : " + e.getMessage());
            e.printStackTrace();
        }
        return new ArrayList<Utilisateur>();
    }

    @Override
    public boolean createUtilisateur(Utilisateur utilisateur) {
        String query = "INSERT INTO Utilisateur(pseudo, email, pwd) VALUES(?, ?, ?);";
        try (Connection con = getCon(); PreparedStatement statement = con.prepareStatement(query)) {
            System.err.println(query);
            statement.setString(1, utilisateur.getPseudo());
            statement.setString(2, utilisateur.getEmail());
            statement.setString(3, utilisateur.getPwd());
            statement.executeUpdate();
            con.close();
            return true;
        } catch (SQLException e) {
            System.out.println("Erreur lors de l'accès à la base de données : " + e.getMessage());
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean updateUtilisateur(Utilisateur utilisateur, String pseudo, String email, String pwd) {
        // Empty values keep the current ones
        if ("".equals(pseudo)) {
            pseudo = utilisateur.getPseudo();
        }

        if ("".equals(email)) {
            email = utilisateur.getEmail();
        }

        if ("".equals(pwd)) {
            pwd = utilisateur.getPwd();
        }
        String query = "UPDATE Utilisateur SET pseudo = ?, email = ?, pwd = ? WHERE email = ?;";
        try (Connection con = getCon(); PreparedStatement statement = con.prepareStatement(query)) {
            System.err.println(query);
            statement.setString(1, pseudo);
            statement.setString(2, email);
            statement.setString(3, pwd);
            // The row is found by the email held in the passed object, so an email change still
            // targets the right row. The object itself is not updated and keeps the old values.
            statement.setString(4, utilisateur.getEmail());
            statement.executeUpdate();
            con.close();
            return true;
        } catch (SQLException e) {
            System.out.println("Erreur lors de l'accès à la base de données : " + e.getMessage());
            e.printStackTrace();
            return false;
        }

    }

    @Override
    public boolean deleteUtilisateur(Utilisateur utilisateur) {
        String query = "DELETE FROM Utilisateur WHERE email = ?;";
        try (Connection con = getCon(); PreparedStatement statement = con.prepareStatement(query)) {
            System.err.println(query);
            statement.setString(1, utilisateur.getEmail());
            statement.executeUpdate();
            con.close();
            return true;
        } catch (SQLException e) {
            System.out.println("Erreur lors de l'accès à la base de données : " + e.getMessage());
            e.printStackTrace();
            return false;
        }
    }

    /**
     * A db.url system property overrides the default URL. Any failure, including a missing driver
     * class, is wrapped in SQLException, so the callers' catch blocks handle it.
     */
    private Connection getCon() throws SQLException {
        try {
            String driverClassName = "org.postgresql.Driver";
            String url = System.getProperty("db.url", "jdbc:postgresql://db.example/but2");
            String user = "app_user";
            String password = "CHANGE_ME";
            Class.forName(driverClassName);
            return DriverManager.getConnection(url, user, password);
        } catch (Exception e) {
            System.out.println(e.getMessage());
            throw new SQLException(e);
        }
    }

}
