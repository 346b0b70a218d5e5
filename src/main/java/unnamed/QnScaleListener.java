/*
 * Adds three callbacks to DataListener: device plus user info, a text message, and a boolean flag
 * for a device.
 */
package unnamed;

import com.ixrivio.device.ScaleDevice;
import com.ixrivio.device.ScaleUser;

public interface QnScaleListener extends DataListener {
  void onDeviceInfo(ScaleDevice device, ScaleUser user);

  void onDeviceMessage(ScaleDevice device, String msg);

  void onDeviceFlag(ScaleDevice device, boolean useTailored);
}
