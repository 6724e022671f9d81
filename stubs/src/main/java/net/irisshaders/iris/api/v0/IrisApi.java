// Stand-in for Iris's IrisApi: reports a shadow pass while the host renders one.
package net.irisshaders.iris.api.v0;

public final class IrisApi {
    private static final IrisApi INSTANCE = new IrisApi();
    private boolean renderingShadowPass;

    private IrisApi() {
    }

    public static IrisApi getInstance() {
        return INSTANCE;
    }

    public boolean isRenderingShadowPass() {
        return renderingShadowPass;
    }

    public void setRenderingShadowPass(boolean renderingShadowPass) {
        this.renderingShadowPass = renderingShadowPass;
    }
}
