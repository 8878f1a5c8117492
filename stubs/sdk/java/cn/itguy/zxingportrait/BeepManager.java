/*
 * Stand-in for the beep of the zxing-portrait scanner library (cn.itguy.zxingportrait; the
 * library can't be had). The beep and vibration after a scan are a device's (speaker, motor):
 * b() does nothing. The name b() is the one the library's callers use.
 */
package cn.itguy.zxingportrait;

public class BeepManager {

    /** Beep and vibrate. */
    public void b() {
    }
}
