/*
 * Lists device kinds, each paired with a fixed lowercase string token.
 */
package app.core2;

public enum DeviceType {
    PHONE("touch"), TABLET("pad"),
    APP("app"), TV("tv"), TVAPP("tvapp"), STATION("station"),
    UNSUPPORTED("unsupported");

    private DeviceType(String value) {
        this.value = value;
    }

    /**
     * Token assigned in the constructor; for example TABLET carries "pad" and UNSUPPORTED carries
     * "unsupported".
     */
    public final String value;
}
