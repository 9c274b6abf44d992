// Stand-in for Minecraft's client Options (key bindings and camera type).
package net.minecraft.client;

public class Options {
    /** keyUse (right mouse button) */
    public final KeyMapping f_92095_ = new KeyMapping("key.use", 1);
    private CameraType cameraType = CameraType.FIRST_PERSON;

    /** getCameraType */
    public CameraType m_92176_() {
        return cameraType;
    }

    public void setCameraType(CameraType type) {
        this.cameraType = type;
    }
}
