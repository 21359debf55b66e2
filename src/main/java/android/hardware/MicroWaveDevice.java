/*
 * Wraps a MicroWave instance created from the given Context and forwards each call to it
 * unchanged, returning its result where there is one. Callers set the baud rate, open, start, stop
 * and close through this single object.
 */
package android.hardware;

import android.content.Context;

public class MicroWaveDevice {

	/**
	 * Created once in the constructor and used by every method.
	 */
	MicroWave mMicroWave;

	public MicroWaveDevice(Context context){
		mMicroWave = new MicroWave(context);
	}

	public void Baudrate(int args){
		mMicroWave.Baudrate(args);
	}

	/**
	 * open
	 */
	public int MicroWaveOpen(){
		return mMicroWave.MicroWaveOpen();
	}

	/**
	 * close
	 */
	public int MicroWaveClose(){
		return mMicroWave.MicroWaveClose();
	}

	/**
	 * byte stream
	 */
	public void SetcmdToBytes(byte[] inputContent){
		mMicroWave.SetcmdToBytes(inputContent);
	}

	/**
	 * String
	 */
	public void SetcmdToStr(String inputContent){
		mMicroWave.SetcmdToStr(inputContent);
	}

	/**
	 * on / off
	 */
	public void EnPowerOnorOff(int args){
		mMicroWave.EnPowerOnorOff(args);
	}

	/**
	 * start
	 */
	public void MicroWaveStart(){
		mMicroWave.MicroWaveStart();
	}

	/**
	 * stop
	 */
	public void MicroWaveStop(){
		mMicroWave.MicroWaveStop();	
	}

}
