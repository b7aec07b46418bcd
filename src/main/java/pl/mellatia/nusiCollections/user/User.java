/*
 * Holds mutable per-user state keyed by a UUID: a chat flag, two integer counters and an economy
 * string, each exposed through a plain getter and setter with no validation.
 */
package pl.mellatia.nusiCollections.user;

import java.util.UUID;

public class User {
    private UUID uuid;
    private boolean chat;
    private int value;
    private int key;
    private String economy;

    private int need;
    private int have;


    /**
     * Stores each argument as given with no null or range checks, so uuid and economy may be null
     * and value or key negative.
     */
    public User(UUID uuid, boolean chat, int value, int key, String economy) {
        this.uuid = uuid;
        this.chat = chat;
        this.value = value;
        this.key = key;
        this.economy = economy;
    }

    public UUID getUuid() {
        return uuid;
    }

    /**
     * Replaces the identifier in place.
     */
    public void setUuid(UUID uuid) {
        this.uuid = uuid;
    }

    public void setChat(boolean chat) {
        this.chat = chat;
    }

    public boolean isChat() {
        return chat;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public String getEconomy() {
        return economy;
    }

    /**
     * Accepts null.
     */
    public void setEconomy(String economy) {
        this.economy = economy;
    }
}
