package unnamed;

import java.util.List;

/**
 * What AlarmClockRestorer hands the alarm clocks it restored to.
 */
public interface AlarmClockView {
    void queryAllAlarmClockSuccess(List<AlarmClock> alarmList);
}
