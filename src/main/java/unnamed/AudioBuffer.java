/*
 * The music on device 0. Songs are standard MIDI files from the music and jingle archives; they
 * are played by the JDK's MIDI sequencer and software synthesizer, so this sink itself adds no
 * frames to the device's block. channelVolumes scales each MIDI channel (256 is full volume) on
 * top of the music volume; a song whose end is reached either loops or, for a jingle, clears
 * Client.playingJingle. Without a MIDI device nothing plays.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import javax.sound.midi.MetaMessage;
import javax.sound.midi.MidiChannel;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequencer;
import javax.sound.midi.Synthesizer;

public class AudioBuffer extends Sink {
	/** Volume of each MIDI channel, 0 to 256. */
	final int[] channelVolumes = new int[16];
	/** Music volume, 0 to 255. */
	int volume;
	Sequencer sequencer;
	Synthesizer synthesizer;
	/** True while the song playing is a jingle. */
	boolean jingle;

	AudioBuffer() {
		for(int channel = 0; channel < 16; ++channel) {
			this.channelVolumes[channel] = 256;
		}
	}

	/** Sets the volume of one MIDI channel (256 is full volume). */
	final synchronized void configure(int channel, int volume, int guard) {
		this.channelVolumes[channel] = volume;
		this.applyVolume();
	}

	/**
	 * Starts a song at volume 0 to 255, stopping the one before; loop repeats it at its end.
	 * Data that is no MIDI file plays nothing.
	 */
	final synchronized void play(byte[] song, int volume, boolean loop, boolean jingle) {
		this.stop();
		this.volume = volume;
		this.jingle = jingle;
		if(song == null) {
			return;
		}
		try {
			if(this.sequencer == null) {
				this.sequencer = MidiSystem.getSequencer(false);
				this.synthesizer = MidiSystem.getSynthesizer();
				this.synthesizer.open();
				this.sequencer.open();
				this.sequencer.getTransmitter().setReceiver(this.synthesizer.getReceiver());
				this.sequencer.addMetaEventListener((MetaMessage message) -> {
					// type 47 is the end of the track
					if(message.getType() == 47) {
						this.songEnded();
					}
				});
			}
			this.sequencer.setSequence(MidiSystem.getSequence(new ByteArrayInputStream(song)));
			this.sequencer.setLoopCount(loop ? Sequencer.LOOP_CONTINUOUSLY : 0);
			this.applyVolume();
			this.sequencer.start();
		} catch(Exception e) {
			// no MIDI device, or not a MIDI file: stay silent
		}
	}

	final synchronized void stop() {
		if(this.sequencer != null && this.sequencer.isOpen()) {
			this.sequencer.stop();
		}
		this.jingle = false;
	}

	synchronized void songEnded() {
		if(this.jingle) {
			this.jingle = false;
			Client.playingJingle = false;
		}
	}

	void applyVolume() {
		if(this.synthesizer == null) {
			return;
		}
		MidiChannel[] channels = this.synthesizer.getChannels();
		for(int channel = 0; channel < channels.length && channel < 16; ++channel) {
			if(channels[channel] != null) {
				// controller 7 is the channel volume, 0 to 127
				channels[channel].controlChange(7, Math.min(127, this.volume * this.channelVolumes[channel] / 512));
			}
		}
	}

	@Override
	public void writeSamples(int[] samples, int offset, int length) {
	}

	@Override
	public void advance(int count) {
	}
}
