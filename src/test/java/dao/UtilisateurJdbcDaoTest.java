/*
 * Tests UtilisateurJdbcDao against the database with random emails. It runs a full create, read,
 * update and delete cycle, and checks that a second account with an existing email is refused.
 */
package dao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import org.junit.jupiter.api.Test;

class UtilisateurJdbcDaoTest {
    final UtilisateurJdbcDao dao = new UtilisateurJdbcDao();

    @Test
    void creerLireModifierSupprimer() {
        String email = "user-" + UUID.randomUUID() + "@test.fr";
        Utilisateur u = new Utilisateur("alice", email, "pw");
        assertTrue(dao.createUtilisateur(u));
        assertEquals(u, dao.findByEmail(email));
        assertTrue(dao.findAll().contains(u));

        String nouvelEmail = "user-" + UUID.randomUUID() + "@test.fr";
        // Empty pseudo and password leave those fields as they were and only the email changes, so
        // alice and pw are expected with the new email.
        assertTrue(dao.updateUtilisateur(u, "", nouvelEmail, ""));
        Utilisateur modifie = new Utilisateur("alice", nouvelEmail, "pw");
        assertEquals(modifie, dao.findByEmail(nouvelEmail));

        assertTrue(dao.deleteUtilisateur(modifie));
        assertNull(dao.findByEmail(nouvelEmail));
    }

    @Test
    void creerEmailExistant() {
        Utilisateur u = new Utilisateur("alice", "user-" + UUID.randomUUID() + "@test.fr", "pw");
        assertTrue(dao.createUtilisateur(u));
        // The duplicate email makes creation return false, and the first account stays unchanged.
        assertFalse(dao.createUtilisateur(new Utilisateur("autre", u.getEmail(), "autre")));
        assertEquals(u, dao.findByEmail(u.getEmail()));
    }
}
