// Part of the example host that stands in for a mod loader's launcher: tells Mixin which service class to use.
package host.launch;

import org.spongepowered.asm.service.IMixinServiceBootstrap;

public final class HostMixinBootstrap implements IMixinServiceBootstrap {
    @Override public String getName() { return "ExampleHost"; }
    @Override public String getServiceClassName() { return "host.launch.HostMixinService"; }
    @Override public void bootstrap() {}
}
