/*
 * Checks that MicroWaveDevice forwards each call (setting, power, command, open, start, stop and
 * close) to the MicroWave it holds and returns that reader's results, by reading the fields the
 * reader records.
 */
package android.hardware;

import static org.junit.Assert.*;

import org.junit.Test;

public class MicroWaveDeviceTest {

	@Test
	public void everyCallReachesTheReaderUnchanged() {
		MicroWaveDevice device = new MicroWaveDevice(null);
		MicroWave reader = device.mMicroWave;
		byte[] cmd = {1, 2};

		device.Baudrate(9600);
		assertEquals(9600, reader.baudrate);
		assertEquals(1, device.MicroWaveOpen());
		assertTrue(reader.open);
		device.EnPowerOnorOff(1);
		assertEquals(1, reader.power);
		device.SetcmdToBytes(cmd);
		// assertSame requires the very array that was passed in, not a copy.
		assertSame(cmd, reader.cmdBytes);
		device.SetcmdToStr("cmd");
		assertEquals("cmd", reader.cmdStr);
		device.MicroWaveStart();
		assertTrue(reader.started);
		device.MicroWaveStop();
		assertFalse(reader.started);
		assertEquals(0, device.MicroWaveClose());
		assertFalse(reader.open);
	}
}
