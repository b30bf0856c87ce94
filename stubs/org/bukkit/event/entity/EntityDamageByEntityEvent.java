// Stand-in for the server's API: one entity strikes another.
package org.bukkit.event.entity;

public class EntityDamageByEntityEvent {

    private final Object damager;
    private boolean cancelled;

    public EntityDamageByEntityEvent(Object damager) { this.damager = damager; }

    public Object getDamager() { return damager; }

    public boolean isCancelled() { return cancelled; }

    public void setCancelled(boolean cancel) { cancelled = cancel; }
}
