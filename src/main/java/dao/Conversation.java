/*
 * Value object for one conversation: id, creation date, name, creator and password. Equality and
 * hashing cover all five fields, and the creator is compared through Utilisateur.equals.
 */
package dao;

import java.time.LocalDate;

public class Conversation {
    private int idConv;
    private LocalDate dateCrea;
    private String nomConv;
    private Utilisateur createur;
    /**
     * Filled by ConversationJdbcDao.findById from the fifth column of the Conversations row.
     */
    private String pwd;


    /** 
    * Constructeur
    * @param idConv
    * @param nomConv
    * @param createur
    * @param dateCrea
    * @param pwd
    */
    public Conversation (int idConv, String nomConv, Utilisateur createur, LocalDate dateCrea,String pwd) {
        this.idConv = idConv;
        this.dateCrea = dateCrea;
        this.nomConv = nomConv;
        this.createur = createur;
        this.pwd = pwd;
    }



    /** 
    * Getters
    */
    public int getIdConv() {
        return idConv;
    }

    public LocalDate getDateCrea() {
        return dateCrea;
    }

    public String getNomConv() {
        return nomConv;
    }

    public Utilisateur getCreateur () {
        return createur;
    }


     // setters

    public void setNomConv(String nomConv){
        // The name is the only field with a setter; the rest stay as given to the constructor.
        this.nomConv=nomConv;
    }  


    /**
     * The text includes pwd and the creator's own toString output.
     */
    public String toString(){
        return "Conversation ["+"idConv="+idConv+", "+"dateCrea="+dateCrea+", "+"nomConv="+nomConv+", "+"createur="+createur+", "+"pwd="+pwd+"]"; 
    }

    


    /**
     * Combines the five fields with multiplier 31, counting a null field as 0, so objects that are
     * equal hash alike. Example: idConv 1 with all other fields null gives 32, then 992, 30752,
     * 953312 and finally 29552672.
     */
    public int hashCode(){
        final int prime =31;
        int result=1;
        result=prime*result + idConv;
        result=prime*result + ((dateCrea==null)?0:dateCrea.hashCode());
        result=prime*result + ((nomConv==null)?0:nomConv.hashCode());
        result=prime*result + ((createur==null)?0:createur.hashCode());
        result=prime*result + ((pwd==null)?0:pwd.hashCode());

        return result;
    }


    
    
    /**
     * Requires the exact same class, so a subclass instance is never equal. Because the creator is
     * compared with Utilisateur.equals, two conversations differ if their creators differ in
     * pseudo, email or pwd.
     */
    public boolean equals(Object o){
        if (this==o) return true;
        if (o==null) return false;

        if (getClass()!=o.getClass()) return false;

        Conversation other=(Conversation) o;
        if (idConv!=other.idConv) return false;

        if (dateCrea==null){
            if (other.dateCrea!=null) return false;
        }else if(!dateCrea.equals(other.dateCrea)) return false;

        if (nomConv==null){
            if (other.nomConv!=null) return false;
        }else if(!nomConv.equals(other.nomConv)) return false;

        if (createur==null){
            if (other.createur!=null) return false;
        }else if(!createur.equals(other.createur)) return false;

        if (pwd==null){
            if (other.pwd!=null) return false;
        }else if(!pwd.equals(other.pwd)) return false;
        

        return true;

    }


}
