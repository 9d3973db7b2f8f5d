/*
 * The music on device 0. Songs are standard MIDI files from the music and jingle archives. The
 * JDK's software synthesizer renders a song to PCM (AudioSystem.getAudioInputStream on the file's
 * bytes needs no MIDI device or audio line), converted to the device's rate and channels and cut
 * at the song's end; writeSamples adds its frames to the device's block scaled by the music
 * volume, advance skips frames. channelVolumes scales the notes of each MIDI channel (256 is full
 * volume) when a song starts. A song whose end is reached starts again when it loops, or else
 * stops and, for a jingle, clears Client.playingJingle. Data that is no MIDI file plays nothing.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import javax.sound.midi.MidiEvent;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

public class AudioBuffer extends Sink {
	/** Volume of each MIDI channel, 0 to 256. */
	final int[] channelVolumes = new int[16];
	/** Music volume, 0 to 255. */
	int volume;
	/** The song playing, as a MIDI file with the channel volumes applied; null for none. */
	byte[] song;
	/** The song's length in frames, and its PCM from where it plays now. */
	long length;
	AudioInputStream stream;
	boolean loop;
	/** True while the song playing is a jingle. */
	boolean jingle;
	/** The bytes of the frames read last. */
	byte[] frames = new byte[0];

	AudioBuffer() {
		for(int channel = 0; channel < 16; ++channel) {
			this.channelVolumes[channel] = 256;
		}
	}

	/** Sets the volume of one MIDI channel (256 is full volume) for the songs started after. */
	final synchronized void configure(int channel, int volume, int guard) {
		this.channelVolumes[channel] = volume;
	}

	/**
	 * Starts a song at volume 0 to 255, stopping the one before; loop repeats it at its end.
	 */
	final synchronized void play(byte[] song, int volume, boolean loop, boolean jingle) {
		this.stop();
		this.volume = volume;
		this.loop = loop;
		this.jingle = jingle;
		if(song == null) {
			return;
		}
		try {
			Sequence sequence = MidiSystem.getSequence(new ByteArrayInputStream(song));
			for(Track track : sequence.getTracks()) {
				for(int index = 0; index < track.size(); ++index) {
					MidiEvent event = track.get(index);
					if(event.getMessage() instanceof ShortMessage && ((ShortMessage) event.getMessage()).getCommand() == ShortMessage.NOTE_ON) {
						ShortMessage note = (ShortMessage) event.getMessage();
						note.setMessage(ShortMessage.NOTE_ON, note.getChannel(), note.getData1(), note.getData2() * this.channelVolumes[note.getChannel()] / 256);
					}
				}
			}
			ByteArrayOutputStream scaled = new ByteArrayOutputStream();
			MidiSystem.write(sequence, sequence.getTracks().length == 1 ? 0 : 1, scaled);
			this.song = scaled.toByteArray();
			this.length = sequence.getMicrosecondLength() * (AudioDevice.sampleRate * -2011144979) / 1000000L;
			this.open();
		} catch(Exception e) {
			// not a MIDI file: stay silent
			this.stop();
		}
	}

	/** The song's PCM from its start, at the device's rate and channels. */
	void open() throws Exception {
		this.closeStream();
		AudioFormat format = new AudioFormat(AudioDevice.sampleRate * -2011144979, 16, AudioDevice.stereo ? 2 : 1, true, false);
		AudioInputStream rendered = AudioSystem.getAudioInputStream(new ByteArrayInputStream(this.song));
		this.stream = new AudioInputStream(AudioSystem.getAudioInputStream(format, rendered), format, this.length);
	}

	private void closeStream() {
		if(this.stream != null) {
			try {
				this.stream.close();
			} catch(IOException e) {
				// already gone
			}
		}
	}

	final synchronized void stop() {
		this.closeStream();
		this.song = null;
		this.stream = null;
		this.jingle = false;
	}

	/**
	 * Reads the next count frames into frames, going on from the start at the end of a looping
	 * song; the values read (two bytes each), fewer once the song is over.
	 */
	int read(int count) {
		int size = count * (AudioDevice.stereo ? 4 : 2);
		if(this.frames.length < size) {
			this.frames = new byte[size];
		}
		int read = 0;
		while(this.stream != null && read < size) {
			int got = -1;
			try {
				got = this.stream.read(this.frames, read, size - read);
			} catch(IOException e) {
				this.loop = false;
			}
			if(got > 0) {
				read += got;
			} else if(this.loop && this.length > 0) {
				try {
					this.open();
				} catch(Exception e) {
					this.loop = false;
				}
			} else {
				if(this.jingle) {
					Client.playingJingle = false;
				}
				this.stop();
			}
		}
		return read / 2;
	}

	@Override
	public synchronized void writeSamples(int[] samples, int offset, int length) {
		int values = this.read(length);
		int start = offset * (AudioDevice.stereo ? 2 : 1);
		for(int index = 0; index < values; ++index) {
			int value = (short) (this.frames[index * 2] & 255 | this.frames[index * 2 + 1] << 8);
			samples[start + index] += value * this.volume / 255 << 8;
		}
	}

	@Override
	public synchronized void advance(int count) {
		this.read(count);
	}
}
