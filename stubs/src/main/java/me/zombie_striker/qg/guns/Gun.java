// Stand-in for QualityArmory (not the real plug-in): a gun, by name only.
package me.zombie_striker.qg.guns;

public class Gun {

	private final String name;

	public Gun(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
