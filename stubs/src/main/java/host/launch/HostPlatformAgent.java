// Part of the example host that stands in for a mod loader's launcher: the Mixin platform agent that says
// this is the CLIENT side and keeps Mixin's phase switch so the launcher can move to the DEFAULT phase.
package host.launch;

import java.util.Collection;
import org.spongepowered.asm.launch.platform.IMixinPlatformServiceAgent;
import org.spongepowered.asm.launch.platform.MixinPlatformAgentAbstract;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.util.IConsumer;

public final class HostPlatformAgent extends MixinPlatformAgentAbstract implements IMixinPlatformServiceAgent {
    private static volatile IConsumer<Phase> phaseConsumer;

    /** Moves Mixin to the DEFAULT phase; without this nothing is woven and nothing is said. */
    static void gotoDefaultPhase() {
        IConsumer<Phase> consumer = phaseConsumer;
        if (consumer == null) throw new IllegalStateException("Mixin never wired the phase consumer");
        consumer.accept(Phase.DEFAULT);
    }

    @Override public void init() {}
    @Override public String getSideName() { return MixinEnvironment.Side.CLIENT.name(); }
    @Override public Collection<IContainerHandle> getMixinContainers() { return null; }
    @SuppressWarnings("deprecation")
    @Override public void wire(Phase phase, IConsumer<Phase> phaseConsumer) { HostPlatformAgent.phaseConsumer = phaseConsumer; }
    @SuppressWarnings("deprecation")
    @Override public void unwire() { phaseConsumer = null; }
}
