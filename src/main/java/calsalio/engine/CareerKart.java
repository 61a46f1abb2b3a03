package calsalio.engine;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Stats and upgrade levels of a career kart, saved and restored with serialize and deSerialize.
 */
public class CareerKart {


	//Upgrades------------------------------------------------

	public int cost = 0;

	
	/**
	 * Current kart's power
	 */
	public float power;
	/**
	 * Current kart's handling
	 */
	public float handling;
	/**
	 * Current kart's nitro amount
	 */
	public float nitro;
	/**
	 * Current kart's nitro's power
	 */
	public float boostPower;
	/**
	 * Current kart's nitro's duration
	 */
	public float boostTime;
	
	/**
	 * "momentum" kart's parameter
	 */
	public float momentum;

	/**
	 * Ids of upgrades' levels
	 */
	public int[] upgradeLevels = {-1,-1,-1,-1,-1,-1};
	
	/**
	 * Creates a kart with a range of attributes
	 * @param _power power
	 * @param _handling handling
	 * @param _nitro nitro
	 * @param _boostPower boostPower
	 * @param _boostTime boostTime
	 */
	public CareerKart(float _power, float _handling, float _nitro, float _boostPower, float _boostTime)
	{
		power = _power;
		handling = _handling;
		nitro = _nitro;
		boostPower = _boostPower;
		boostTime = _boostTime;
		// momentum is not a constructor parameter and always starts at 1.
		momentum = 1.0f;
	}
	
	/**
	 * Applies a particular upgrade
	 * @param upgrade upgrade to apply
	 */
	public void applyUpgrade(Upgrade upgrade)
	{
		// Only the first three addValues entries are applied, to power, handling and nitro.
		power += upgrade.addValues[0];
		handling += upgrade.addValues[1];
		nitro += upgrade.addValues[2];
	}
	
		
	public int getHandlingLevel(){return upgradeLevels[1];}
	public int getPowerLevel(){return upgradeLevels[0];}
	public int getNitroLevel(){return upgradeLevels[2];}
	public int getNitro2Level(){return upgradeLevels[3];}
	
	/**
	 * Writes five floats and then six ints. deSerialize reads the same order, so both must change
	 * together. cost and momentum are not stored.
	 */
	public void serialize(DataOutputStream dos) throws IOException{
        dos.writeFloat(power);
        dos.writeFloat(handling);
        dos.writeFloat(nitro);
        
        dos.writeFloat(boostPower);
        dos.writeFloat(boostTime);
                       
        for (int i=0; i<upgradeLevels.length; i++){
            dos.writeInt(upgradeLevels[i]);        
        }        
    } 
    
    /**
     * Overwrites upgradeLevels in place, reading as many ints as the array holds.
     */
    public void deSerialize(DataInputStream dis) throws IOException {
        power = dis.readFloat();
        handling = dis.readFloat();
        nitro = dis.readFloat();
        
        boostPower = dis.readFloat();
        boostTime = dis.readFloat();
        
        for (int i=0; i<upgradeLevels.length; i++){
            upgradeLevels[i] = dis.readInt();
        }
        
    }
    
    
}
