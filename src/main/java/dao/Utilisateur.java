/*
 * User value object with pseudo, email and password. Equality and hashing use all three fields, so
 * two objects with the same email but a different pseudo or password are not equal.
 */
package dao;

public class Utilisateur {

    private String pseudo;
    private String email;
    private String pwd;


    /** 
    * Constructeur
    * @param pseudo
    * @param email
    * @param pwd
    */
    public Utilisateur (String pseudo, String email, String pwd) {
        this.pseudo=pseudo;
        this.email=email; 
        this.pwd=pwd;
    }

    /**
     * The password is left out of this text.
     */
    public String toString(){
        return "Pseudo : "+pseudo+" Email : "+email; 
    }

    public String getPseudo() {
        return pseudo;
    }


    /**
     * Combines pseudo, email and pwd with multiplier 31, counting null as 0. For example, all
     * three null gives 31, then 961, then 29791. It uses the same fields as equals, so equal users
     * hash alike.
     */
    public int hashCode(){
        final int prime =31;
        int result=1;
        result=prime*result + ((pseudo==null)?0:pseudo.hashCode());
        result=prime*result + ((email==null)?0:email.hashCode());
        result=prime*result + ((pwd==null)?0:pwd.hashCode());

        return result;
    }


    
    
    /**
     * Requires the exact same class, then compares each field with null treated as equal only to
     * null.
     */
    public boolean equals(Object o){
        if (this==o) return true;
        if (o==null) return false;

        if (getClass()!=o.getClass()) return false;
        Utilisateur other=(Utilisateur) o;

        if (pseudo==null){
            if (other.pseudo!=null) return false;
        }
        else if(!pseudo.equals(other.pseudo)) return false;
        


        if (email==null){
            if (other.email!=null) return false;
        }else if(!email.equals(other.email)) return false;

        if (pwd==null){
            if (other.pwd!=null) return false;
        }else if(!pwd.equals(other.pwd)) return false;


        return true;
    }

    /** 
    * Retour l'email
    * @return email 
    */
    public String getEmail() {
        return email;
    }
    /** 
    * Retour le mot de passe
    * @return pwd
    */
    public String getPwd() {
        return pwd;
    }

    /** 
    * Changer le pseudo
    */
    public void setPseudo(String pseudo){
        // Setters change only this object; persisting a change goes through a DAO such as
        // UtilisateurDao.updateUtilisateur.
        this.pseudo = pseudo;
    }
    /** 
    * Changer l'email
    */
    public void setEmail(String email){
        this.email = email;
    }
    /** 
    * Changer le mot de passe
    */
    public void setPwd(String pwd){
        this.pwd = pwd;
    }
}
