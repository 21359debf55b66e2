// Stand-in for the reader device's vendor class, which can't be had here. It does no serial I/O and
// sends no broadcasts: it only keeps what it is told, so that a caller's effect can be seen.
package android.hardware;

import android.content.Context;

public class MicroWave {

	public int baudrate;
	public boolean open;
	public int power;
	public boolean started;
	public byte[] cmdBytes;
	public String cmdStr;

	public MicroWave(Context context){
	}

	public void Baudrate(int args){
		baudrate = args;
	}

	public int MicroWaveOpen(){
		open = true;
		return 1;
	}

	public int MicroWaveClose(){
		open = false;
		return 0;
	}

	public void SetcmdToBytes(byte[] inputContent){
		cmdBytes = inputContent;
	}

	public void SetcmdToStr(String inputContent){
		cmdStr = inputContent;
	}

	public void EnPowerOnorOff(int args){
		power = args;
	}

	public void MicroWaveStart(){
		started = true;
	}

	public void MicroWaveStop(){
		started = false;
	}

}
