package dao;

import java.util.List;

public interface MessageDao {

    /**
     * Trouve le message correspondant à l'identifiant donné.
     * @param idMessage l'identifiant du message
     * @return le message
     */
    Message findById(int idMessage);

    /**
     * Trouve tous les messages envoyés par l'utilisateur donné.
     * @param utilisateur l'utilisateur
     * @return la liste des messages de l'utilisateur
     */
    List<Message> findAll(Utilisateur utilisateur);

    /**
     * Trouve tous les messages contenus dans la conversation donnée.
     * @param conversation la conversation
     * @return la liste des messages de la conversation
     */
    List<Message> findAll(Conversation conversation);

    /**
     * Crée un nouveau message.
     * @param u l'utilisateur créant le message
     * @param message le contenu du message
     * @param idConv l'identifiant de la conversation
     */
    boolean createMessage(Utilisateur u,String message, int idConv);

    /**
     * Met à jour le contenu du message donné.
     * @param idMessage l'identifiant du message
     * @param message le nouveau contenu du message
     */
    boolean updateMessage(int idMessage, String message);

    /**
     * Supprime le message correspondant à l'identifiant donné.
     * @param idMessage l'identifiant du message
     */
    boolean deleteMessage(int idMessage);
}
