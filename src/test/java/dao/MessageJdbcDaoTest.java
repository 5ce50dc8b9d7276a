/*
 * Tests MessageJdbcDao against the database: a message is created, read back by conversation, by
 * id and by author, edited and deleted. A second test checks that an unreachable database makes
 * creation report failure instead of throwing.
 */
package dao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

class MessageJdbcDaoTest {
    final MessageJdbcDao dao = new MessageJdbcDao();

    @Test
    void creerLireModifierSupprimer() {
        Utilisateur u = new Utilisateur("dave", "message-" + UUID.randomUUID() + "@test.fr", "pw");
        new UtilisateurJdbcDao().createUtilisateur(u);
        ConversationJdbcDao conversations = new ConversationJdbcDao();
        Conversation conversation = conversations.findById(conversations.createConversation("discussion", u, "secret"));

        assertTrue(dao.createMessage(u, "premier", conversation.getIdConv()));
        List<Message> parConversation = dao.findAll(conversation);
        assertEquals(1, parConversation.size());
        // createMessage returns only a boolean, so the new message's id is taken from the
        // conversation's list.
        int id = parConversation.get(0).getIdMessage();
        Message message = dao.findById(id);
        assertEquals("premier", message.getMessage());
        assertEquals(u, message.getUtilisateur());
        assertEquals(List.of(id), dao.findAll(u).stream().map(Message::getIdMessage).toList());

        assertTrue(dao.updateMessage(id, "modifié"));
        assertEquals("modifié", dao.findById(id).getMessage());

        assertTrue(dao.deleteMessage(id));
        assertNull(dao.findById(id));
    }

    @Test
    void baseInjoignable() {
        String url = System.getProperty("db.url");
        // Nothing listens on port 1, so opening a connection to this URL fails.
        System.setProperty("db.url", "jdbc:postgresql://localhost:1/but2");
        try {
            // The failed connection must give false rather than an exception.
            assertFalse(dao.createMessage(new Utilisateur("dave", "message@test.fr", "pw"), "perdu", 1));
        } finally {
            // Restores the previous URL so that later tests reach the database again.
            System.setProperty("db.url", url);
        }
    }
}
