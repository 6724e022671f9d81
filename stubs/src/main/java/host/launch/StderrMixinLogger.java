// Part of the example host that stands in for a mod loader's launcher: Mixin's log, on stderr only (stdout
// belongs to the game), WARN and above unless the system property mixin.debug.log is set.
package host.launch;

import org.spongepowered.asm.logging.Level;
import org.spongepowered.asm.logging.LoggerAdapterAbstract;

final class StderrMixinLogger extends LoggerAdapterAbstract {
    private static final boolean ALL = System.getProperty("mixin.debug.log") != null;

    StderrMixinLogger(String name) { super(name == null ? "mixin" : name); }

    private static boolean enabled(Level level) { return ALL || level.compareTo(Level.WARN) <= 0; }

    @Override public String getType() { return "stderr"; }

    @Override public void catching(Level level, Throwable t) { log(level, "Catching " + t, t); }

    @Override public void log(Level level, String message, Object... params) {
        if (!enabled(level)) return;
        FormattedMessage m = new FormattedMessage(message, params);
        if (m.hasThrowable()) log(level, m.getMessage(), m.getThrowable());
        else System.err.println("[" + getId() + "/" + level + "] " + m.getMessage());
    }

    @Override public void log(Level level, String message, Throwable t) {
        if (!enabled(level)) return;
        System.err.println("[" + getId() + "/" + level + "] " + message);
        if (t != null) t.printStackTrace(System.err);
    }

    @Override public <T extends Throwable> T throwing(T t) {
        log(Level.WARN, "Throwing " + t, t);
        return t;
    }
}
