/*
 * Value object for one message: its id, conversation id, author, day, time and text. toString
 * renders it as an HTML fragment with the author's pseudo and the text escaped through escapeHtml.
 */
package dao;

import java.time.LocalDate;
import java.time.LocalTime;

public class Message {
    /**
     * Fields have package access, so other classes in dao can read them directly as well as
     * through the getters.
     */
    int idMessage;
    int idConv;
    Utilisateur utilisateur;
    LocalDate jour;
    LocalTime heure;
    String message;


    /** 
    * Constructeur
    * @param idMessage
    * @param idConv
    */
    public Message(int idMessage, int idConv, LocalDate jour, LocalTime heure, String message, Utilisateur utilisateur){
        this.idMessage = idMessage;
        this.idConv = idConv;
        this.utilisateur = utilisateur;
        this.jour = jour;
        this.heure = heure;
        this.message = message;
    }
    /** 
    * Retourne le message en HTML avec le pseudo de l'auteur,
    * le jour et l'heure
    * @return le message sous forme de texte
    * 
    */
    public String toString(){
        // utilisateur must be non-null, since getPseudo is called on it. The day and time are
        // printed with their ISO-8601 toString forms and are not escaped.
        return "<span class=\"message\">"+escapeHtml(utilisateur.getPseudo())+" : "+escapeHtml(message)+"</span><span class=\"time\"> le "+jour+" à "+heure+"</span>";
    }

    /**
     * Single pass over the characters, replacing the five HTML-special ones. For example, a<b &
     * "c" becomes a&lt;b &amp; &quot;c&quot;. An existing entity in the input is escaped again, so
     * &lt; turns into &amp;lt;. A null input yields the text "null", as plain concatenation would.
     */
    private static String escapeHtml(String s) {
        if (s == null) return "null";
        StringBuilder sb = new StringBuilder(s.length());
        for (char c : s.toCharArray()) {
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }


    public int getIdMessage() {
        return idMessage;
    }

    public int getIdConv() {
        return idConv;
    }

    public Utilisateur getUtilisateur() {
        return utilisateur;
    }

    public LocalDate getJour() {
        return jour;
    }

    public LocalTime getHeure() {
        return heure;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Changes only this object; the database row is changed through MessageJdbcDao.updateMessage.
     */
    public void setMessage(String message) {
        this.message = message;
    }
}
