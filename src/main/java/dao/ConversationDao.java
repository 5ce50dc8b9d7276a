package dao;

import java.util.List;

public interface ConversationDao {

    /**
     * Trouve la conversation correspondant à l'identifiant donné.
     * @param idConv l'identifiant de la conversation
     * @return la conversation
     */
    Conversation findById(int idConv);

    /**
     * Trouve tous les messages d'une conversation.
     * @param idConv l'identifiant de la conversation
     * @return la liste des messages de la conversation
     */
    List<Message> findAllMessages(int idConv);

    /**
     * Trouve tous les utilisateurs d'une conversation.
     * @param idConv l'identifiant de la conversation
     * @return la liste des utilisateurs de la conversation
     */
    List<Utilisateur> findAllUtilisateurs(int idConv);

    /**
     * Trouve toutes les conversations d'un utilisateur.
     * @param u l'email de l'utilisateur
     * @return la liste des conversations de l'utilisateur
     */
    List<Conversation> findByUser(String u);

    /**
     * Crée une nouvelle conversation.
     * @param nomConv le nom de la conversation
     * @param createur le créateur de la conversation
     * @param pwd le mot de passe pour accéder à la conversation
     * @return l'identifiant de la conversation créée
     */
    int createConversation(String nomConv, Utilisateur createur, String pwd);

     /**
     * Supprime une conversation.
     * 
     * @param idConv l'identifiant de la conversation à supprimer
     * @return true si la suppression a réussi, sinon false
     */
    boolean deleteConversation(int idConv);

    /**
     * Vérifie si le mot de passe saisi pour la conversation est bon
     * 
     * @param idConv la conversation à laquelle on souhaite accéder
     * @param pwd le mot de passe rentré
     * @return true si le mot de passe est bon
     */
    boolean goodPwd(int idConv,String pwd);
}
