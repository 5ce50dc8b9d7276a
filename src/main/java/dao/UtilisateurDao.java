package dao;

import java.util.List;

public interface UtilisateurDao {

    /**
     * Trouve l'utilisateur correspondant à l'email donné.
     * @param email l'email de l'utilisateur
     * @return l'utilisateur correspondant
     */
    Utilisateur findByEmail(String email);
    
    /**
     * Trouve tous les utilisateurs.
     * 
     * @return une liste de tous les utilisateurs
     */
    List<Utilisateur> findAll();

    /**
     * Crée un nouvel utilisateur.
     * 
     * @param utilisateur l'utilisateur à créer
     * @return true si la création a réussi, sinon false
     */
    boolean createUtilisateur(Utilisateur utilisateur);

    /**
     * Met à jour les informations de l'utilisateur donné.
     * 
     * @param u l'utilisateur courant
     * @param pseudo le nouveau pseudo de l'utilisateur
     * @param email l'email de l'utilisateur
     * @param pwd le nouveau mot de passe de l'utilisateur
     * @return true si la mise à jour a réussi, sinon false
     */
    boolean updateUtilisateur(Utilisateur u,String pseudo, String email,String pwd);

    /**
     * Supprime un utilisateur.
     * 
     * @param u l'utilisateur à supprimer
     * @return true si la suppression a réussi, sinon false
     */
    boolean deleteUtilisateur(Utilisateur u);
}
