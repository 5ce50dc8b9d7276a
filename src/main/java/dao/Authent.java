/*
 * Servlet that handles login and account creation against the Utilisateur table, choosing the
 * branch from the "action" request parameter. For "login" it counts rows whose email matches and
 * whose stored password equals the MD5 of the submitted one. A count of exactly one stores the
 * email in the session and redirects to accueil.jsp; anything else redirects to login.html. For
 * "creer" it inserts pseudo, email and hashed password, then redirects to login.html whether or
 * not the insert succeeds. Each request opens its own connection through getCon.
 */
package dao;

import jakarta.servlet.ServletException;
import jakarta.servlet.annotation.WebServlet;
import jakarta.servlet.http.HttpServlet;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

@WebServlet("/Authent")
public class Authent extends  HttpServlet
{	
	/**
	 * Overriding service itself means every HTTP method (GET, POST and the rest) reaches this same
	 * code.
	 */
	public void service(HttpServletRequest request,HttpServletResponse response) 
            throws ServletException, IOException
	{
		String eMail = request.getParameter("email");
		String password = request.getParameter("pwd");

		try(Connection con = getCon()){
			// Only the values "login" and "creer" are handled; any other value finishes with no
			// output and no redirect.
			String action = request.getParameter("action");

			// Si on se connecte
			if (action.equals("login")){
				String query = "SELECT count(*) FROM Utilisateur WHERE email =? AND pwd = MD5(?);";			
				System.err.println(query);
				PreparedStatement stm = con.prepareStatement(query);
				stm.setString(1, eMail);
				stm.setString(2, password);
				ResultSet rset = stm.executeQuery();
	
				response.setContentType("text/html;charset=UTF-8");// definit le type MIME
				PrintWriter writer = response.getWriter();  // Recuperer le canal
				writer.println("<head><title>Autent</title>");
				writer.println("<META content=\"charset=UTF-8\"></head><body>");
	
				//Si les informations sont correctes
				if (rset.next() && rset.getInt(1) == 1){
					HttpSession session=request.getSession();
					writer.println("<p>Connecté</p>");
					// The session keeps the email under the attribute "token" as the identity of
					// the logged-in user.
					session.setAttribute("token",eMail); // Sauvegarde l'email de l'utilisateur
					response.sendRedirect("accueil.jsp"); // Redirection vers la page d'accueil
	
				} 
				// Sinon on renvoie vers la page d'authentification
				else {
					response.sendRedirect("login.html");
	
				}
				writer.println("</body>");
				con.close();
			} 
			// Si on cree un compte
			else if (action.equals("creer")){
				PreparedStatement stm;
				// The password is hashed by the database with MD5, the same function the login
				// query applies, so a later login with the same clear password matches this row.
				String query="INSERT INTO Utilisateur(pseudo, email, pwd) VALUES(?, ?, MD5(?));";
				stm = con.prepareStatement(query);
				stm.setString(1, request.getParameter("pseudo"));
				stm.setString(2, request.getParameter("email"));
				stm.setString(3, request.getParameter("pwd"));
				System.err.println(query);
				
				// Any SQLException from the insert is handled here, so the user lands on
				// login.html just as on success rather than getting the outer HTTP 500 response.
				try{				
					stm.executeUpdate();
					con.close();
					response.sendRedirect("login.html"); //Redirection vers la page d'authentification
				} catch(SQLException e){
					con.close();
					response.sendRedirect("login.html");
				}
				
	
			} 
		} catch (SQLException e) {
			// Reached for connection failures and errors in the login query; the client receives
			// HTTP 500.
			System.out.println("Erreur lors de l'accès à la base de données : "+e.getMessage());
			e.printStackTrace();
			response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
		}
	}


	/**
* Retourne la Connection vers la bd
*/
	public Connection getCon() throws SQLException
	{
		try 
		{
			String driver="org.postgresql.Driver";

			String url = System.getProperty("db.url", "jdbc:postgresql://db.example/but2");
			String username = "db_user";
			String passwd = "CHANGE_ME";
	
			// Loads the PostgreSQL driver and connects, taking the URL from the db.url system
			// property when it is set. Any exception, including a missing driver class, is
			// rethrown as SQLException so callers handle a single type.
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
