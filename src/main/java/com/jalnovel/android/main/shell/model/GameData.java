/*
 * Immutable description of one in-game role event: its kind, chosen from Type, plus ids, names and
 * balance, all fixed by the constructor. Alongside it sits roleInfo, a mutable nested object whose
 * level starts at 0 and is set after construction.
 */
package com.jalnovel.android.main.shell.model;

public class GameData {
    /**
     * Unity passes the ordinal, so the order must match the C# side.
     */
    public enum Type {
        CREATE_ROLE,
        ENTER_SERVER,
        LEVEL_UP
    }

    public static class RoleInfo {
        public int level;
    }

    /**
     * The reference is final, but level is a public field, so callers may change it at any time.
     */
    public final RoleInfo roleInfo = new RoleInfo();

    private final Type type;
    private final String userId;
    private final String roleId;
    private final String roleName;
    private final String partitionId;
    private final String partition;
    private final String roleBalance;

    /**
     * No argument is checked; a null type or null strings are stored as given.
     */
    public GameData(Type type, String userId, String roleId, String roleName, String partitionId,
                    String partition, String roleBalance) {
        this.type = type;
        this.userId = userId;
        this.roleId = roleId;
        this.roleName = roleName;
        this.partitionId = partitionId;
        this.partition = partition;
        this.roleBalance = roleBalance;
    }
}
