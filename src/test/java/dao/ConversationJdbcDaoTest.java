/*
 * Checks ConversationJdbcDao against the database. A new user opens a password-protected
 * conversation and posts one message. The lookups, the participant list and the password check are
 * then verified before deletion.
 */
package dao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

class ConversationJdbcDaoTest {
    final ConversationJdbcDao dao = new ConversationJdbcDao();
    final MessageJdbcDao messages = new MessageJdbcDao();

    @Test
    void creerLireSupprimer() {
        Utilisateur u = new Utilisateur("carol", "conv-" + UUID.randomUUID() + "@test.fr", "pw");
        new UtilisateurJdbcDao().createUtilisateur(u);
        String nom = "conv-" + UUID.randomUUID();
        int id = dao.createConversation(nom, u, "secret");
        assertTrue(id > 0);
        Conversation conversation = dao.findById(id);
        assertEquals(nom, conversation.getNomConv());
        assertEquals(u, conversation.getCreateur());

        messages.createMessage(u, "bonjour", id);
        // The user is new, so the one conversation holding their message is the only one found for
        // their email.
        assertEquals(List.of(conversation), dao.findByUser(u.getEmail()));
        assertEquals("bonjour", dao.findAllMessages(id).get(0).getMessage());
        assertEquals(List.of(u), dao.findAllUtilisateurs(id));
        // goodPwd accepts only the password given at creation.
        assertTrue(dao.goodPwd(id, "secret"));
        assertFalse(dao.goodPwd(id, "faux"));

        assertTrue(dao.deleteConversation(id));
        // Deleting the conversation also removes its message, leaving the user with none.
        assertEquals(List.of(), messages.findAll(u));
        assertNull(dao.findById(id));
    }
}
