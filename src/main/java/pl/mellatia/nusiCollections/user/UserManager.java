package pl.mellatia.nusiCollections.user;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Pending payments by player uuid. getUser is called from the async chat thread, so the map is
 * concurrent. Creating a user for a uuid replaces the one it had.
 */
public class UserManager {

    private final Map<UUID, User> users = new ConcurrentHashMap<>();

    public void createUser(UUID uuid, boolean chat, int value, int key, String economy) {
        users.put(uuid, new User(uuid, chat, value, key, economy));
    }

    public User getUser(UUID uuid) {
        return users.get(uuid);
    }

    public void removeUser(UUID uuid) {
        users.remove(uuid);
    }
}
