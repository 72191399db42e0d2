/*
 * Phases of a Varo round; ScoreboardsManager shows sidebars for three.
 */
package de.VelneRia.PlanetFxVaro;

public enum VaroState {
	Setup, Waiting, Countdown, Frieden, Running, Stopped;
}
