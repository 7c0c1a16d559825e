/*
 * Records rendered frames and optional microphone audio into an MP4 file, with every codec,
 * recorder and muxer call made on one worker thread. Callers hand frames to encodeFrame, which
 * lazily starts an AVC encoder whose input surface is drawn by textureHelper, plus an AAC encoder
 * fed from an AudioRecord. A self-rescheduling drain message feeds PCM to the audio encoder and
 * moves encoded output into the muxer. The muxer starts only once the video track format (and the
 * audio format when audio is on) is known and a first video frame is paired with an audio sample.
 * pause releases the encoders, resume shifts the clock past the paused span, and stop flushes,
 * finalizes the file and ends the worker thread.
 */
package com.selverel.mfemakeupkit.recording;

import android.graphics.Rect;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.media.MediaRecorder;
import android.os.Message;
import android.view.Surface;

import com.selverel.mfemakeupkit.SurfaceRenderer;
import com.selverel.mfemakeupkit.utils.GeometryUtils;
import com.selverel.mfemakeupkit.utils.MFEGLFramebuffer;
import com.selverel.mfemakeupkit.utils.WorkerThread;

import java.io.File;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.io.FilenameUtils;

public class VideoRecorder implements WorkerThread.Callback {
    private static final int MSG_DRAIN = 51;
    private static final String MIME_VIDEO_AVC = "video/avc";
    /**
     * Passed as the timeout of each MediaCodec dequeue call, whose unit is microseconds, so every
     * dequeue waits at most 100 µs.
     */
    private static final int TIMEOUT_MS = 100;
    private static final int FRAME_RATE = 15;
    /**
     * An I-frame interval of 0 asks the encoder to make every frame a key frame.
     */
    private static final int I_FRAME_INTERVAL = 0;
    private static final int VIDEO_BIT_RATE = 2000000;

    private static final String MIME_AUDIO_AAC = "audio/mp4a-latm";
    private static final int[] AUDIO_SOURCES = new int[]{
            MediaRecorder.AudioSource.CAMCORDER,
            MediaRecorder.AudioSource.MIC,
            MediaRecorder.AudioSource.DEFAULT
    };
    private static final int AUDIO_SAMPLE_RATE = 44100;
    private static final int AUDIO_BIT_RATE = 64000;
    /**
     * Bytes read per audio input buffer; at 16-bit mono 44100 Hz, 1024 bytes are 512 samples,
     * about 11.6 ms of sound.
     */
    private static final int AUDIO_READ_SIZE = 1024;

    private static final int DRAIN_INTERVAL_MS = 25;
    private static final int PAUSE_TIMEOUT_MS = 100;
    private static final int STOP_TIMEOUT_MS = 100;

    private final boolean audioEnabled;
    public final File outputFile;

    private MediaMuxer muxer;

    /**
     * Stays -1 until the first frame with a positive size arrives; the size is then kept for every
     * later encoder setup, including after a resume.
     */
    private int videoWidth = -1;
    private int videoHeight = -1;
    private final WorkerThread workerThread = new WorkerThread("MFEMakeupRecord");
    /**
     * Draws into the video encoder's input surface once setupVideoEncoder hands it the surface and
     * the recording size.
     */
    private final SurfaceRenderer textureHelper = new SurfaceRenderer(true) {

        // use vertex coords of the crop rect when there is one.
        @Override
        protected float[] vertexCoords(int videoWidth, int videoHeight, int viewWidth, int viewHeight) {
            // An empty crop rect falls back to the default coordinates; otherwise the quad is
            // mapped to the crop area of the view.
            Rect btRect = GeometryUtils.getCropRect(videoWidth, videoHeight, viewWidth, viewHeight);
            return btRect.isEmpty() ? super.vertexCoords(videoWidth, videoHeight, viewWidth, viewHeight)
                    : GeometryUtils.getVertexCoords(btRect, viewWidth, viewHeight);
        }
    };

    private MediaCodec videoEncoder = null;
    private Surface inputSurface = null;
    private boolean videoEncoding = false;
    private boolean videoEos = false;

    private MediaCodec audioEncoder = null;
    private boolean audioEncoding = false;
    private boolean audioEos = false;
    private AudioRecord audioRecord = null;
    private boolean audioRecording = false;

    /**
     * Track indices come from muxer.addTrack and are reused for the whole file, also by encoders
     * re-created after a resume.
     */
    private int videoTrackIndex = -1;
    private int audioTrackIndex = -1;
    private boolean videoFormatAdded = false;
    private boolean audioFormatAdded = false;

    private boolean muxerStarted = false;
    /**
     * Presentation time of the first video sample written; later samples must be strictly newer
     * than it to be muxed.
     */
    private long muxerStartTimeUs = 0;
    private MediaCodec.BufferInfo videoBufferInfo;
    private MediaCodec.BufferInfo audioBufferInfo;

    /**
     * Read on caller threads and on the worker, so it is atomic; the other state is touched only
     * from worker runnables and the drain message.
     */
    private AtomicBoolean paused = new AtomicBoolean(false);
    /**
     * Reference point for audio timestamps; resume moves it forward by the paused time so elapsed
     * time skips pauses.
     */
    private long startTimeNanos = System.nanoTime();
    private Long pauseTimeNanos = null;

    /**
     * Public progress counters, written on the worker thread as samples reach the muxer.
     */
    public boolean wroteSamples;
    public long videoFrameCount = 0;
    public long audioFrameCount = 0;

    public VideoRecorder(File file, boolean audioEnabled) {
        // The file must already exist and end in "mp4" (any case); anything else is rejected
        // before the worker does any work.
        if (file == null || !file.exists() || !FilenameUtils.getExtension(file.getAbsolutePath()).equalsIgnoreCase("mp4")) {
            throw new IllegalArgumentException("invalid video file path");
        }
        this.outputFile = file;
        this.audioEnabled = audioEnabled;
        workerThread.setCallback(this);
        videoBufferInfo = new MediaCodec.BufferInfo();
        audioBufferInfo = new MediaCodec.BufferInfo();
        // runSync makes the muxer exist before the constructor returns; if it cannot be created,
        // muxer stays null and drainAndMux never writes anything.
        workerThread.runSync(new Runnable() {
            @Override
            public void run() {
                try {
                    muxer = new MediaMuxer(outputFile.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
                } catch (IOException e) {
                    e.printStackTrace();
                    muxer = null;
                }
            }
        });
        // Starts the drain loop, which keeps rescheduling itself through handleMessage until pause
        // or stop removes it.
        workerThread.getHandler().sendEmptyMessage(MSG_DRAIN);
    }

    // Returns whether an encoder for the mime type accepts surface input.
    private static boolean hasSurfaceEncoder(String mime) {
        if (mime == null) return false;
        int numCodecs = MediaCodecList.getCodecCount();
        for (int i = 0; i < numCodecs; i++) {
            MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
            if (codecInfo != null && codecInfo.isEncoder()) {
                String[] types = codecInfo.getSupportedTypes();
                if (types != null) {
                    for (int j = 0; j < types.length; j++) {
                        if (types[j].equalsIgnoreCase(mime)) {
                            MediaCodecInfo.CodecCapabilities capabilities = codecInfo.getCapabilitiesForType(mime);
                            if (capabilities != null) {
                                for (int k = 0; k < capabilities.colorFormats.length; k++) {
                                    int colorFormat = capabilities.colorFormats[k];
                                    if (colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface) {
                                        return true;
                                    }
                                }
                            }
                            break;
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only a non-null MSG_DRAIN is handled; any other message returns false so the worker can
        // treat it elsewhere.
        if (!(msg == null || msg.what != VideoRecorder.MSG_DRAIN)) {
            // While paused the message is consumed without rescheduling, which stops the loop
            // until resume posts a new one.
            if (!paused.get()) {
                feedAudioEncoder();
                drainAndMux();
                // Math.min(66, 11) is 11, so the delay is 66 ms only when video is encoding and
                // audio is not, and 11 ms otherwise; for example, with both encoders running the
                // next drain comes 11 ms later.
                long offset = Math.min(66L, 11L);
                long drainInterval = videoEncoder == null || !videoEncoding ?
                        11L :
                        audioEncoder == null || !audioEncoding ? 66L :
                                offset;
                workerThread.getHandler().sendEmptyMessageDelayed(MSG_DRAIN, drainInterval);
            }
            return true;
        }
        return false;
    }

    /**
     * Stops every running component first, then releases them and nulls the references, so the
     * next setup call creates fresh instances.
     */
    private void releaseEncoders() {
        // audioRecording is not cleared here; it is reset to false when startAudioRecord builds a
        // new AudioRecord.
        if (audioRecord != null && audioRecording) {
            audioRecord.stop();
        }
        if (videoEncoder != null && videoEncoding) {
            videoEncoder.stop();
            videoEncoding = false;
        }
        if (audioEncoder != null && audioEncoding) {
            audioEncoder.stop();
            audioEncoding = false;
        }
        if (inputSurface != null) {
            inputSurface.release();
            inputSurface = null;
        }
        if (audioRecord != null) {
            audioRecord.release();
            audioRecord = null;
        }
        if (videoEncoder != null) {
            videoEncoder.release();
            videoEncoder = null;
        }
        if (audioEncoder != null) {
            audioEncoder.release();
            audioEncoder = null;
        }
    }

    public SurfaceRenderer getTextureHelper() {
        return textureHelper;
    }

    /**
     * Only the framebuffer's size is read, on the calling thread; an invalid or null framebuffer
     * gives 0x0, which leaves the size unset.
     */
    public void encodeFrame(MFEGLFramebuffer framebuffer) {
        int w = 0;
        int h = 0;
        if (framebuffer != null && framebuffer.isValid()) {
            w = framebuffer.getWidth();
            h = framebuffer.getHeight();
        }
        final int frameWidth = w;
        final int frameHeight = h;
        // Posted rather than run synchronously, so the caller does not wait for encoder creation;
        // each step returns early when its part is already running or the recorder is paused.
        workerThread.post(new Runnable() {
            @Override
            public void run() {
                setupVideoEncoder(frameWidth, frameHeight);
                setupAudioEncoder();
                startAudioRecord();
            }
        });
    }

    private void setupVideoEncoder(int width, int height) {
        if (!paused.get()) {
            // Creation happens only once per encoder life; if no AVC encoder takes surface input,
            // videoEncoder stays null and no video is recorded.
            if (videoEncoder == null) {
                try {
                    if (hasSurfaceEncoder(MIME_VIDEO_AVC)) {
                        videoEncoder = MediaCodec.createEncoderByType(MIME_VIDEO_AVC);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    videoEncoder = null;
                }
                videoEncoding = false;
            }
            if (width > 0 && height > 0 && (videoWidth < 0 || videoHeight < 0)) {
                videoWidth = width;
                videoHeight = height;
            }
            // Configuration needs a created, not yet started encoder and a known positive size;
            // until a valid frame arrives this block is skipped on every call.
            if (!(videoEncoder == null || videoEncoding || videoWidth <= 0 || videoHeight <= 0)) {
                MediaFormat format = MediaFormat.createVideoFormat(MIME_VIDEO_AVC, videoWidth, videoHeight);
                format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
                format.setInteger(MediaFormat.KEY_BIT_RATE, VIDEO_BIT_RATE);
                format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
                format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, I_FRAME_INTERVAL);
                videoEncoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                if (inputSurface != null) {
                    inputSurface.release();
                    inputSurface = null;
                }
                // The input surface must be created after configure and before start; any earlier
                // surface is released first so only one is held.
                inputSurface = videoEncoder.createInputSurface();
                // Hands the new surface to the renderer, which then draws frames into the encoder.
                textureHelper.setSurface(inputSurface, videoWidth, videoHeight);
                videoEncoder.start();
                videoEncoding = true;
            }
        }
    }

    private void setupAudioEncoder() {
        // Nothing happens when audio is disabled or the recorder is paused.
        if (audioEnabled && !paused.get()) {
            if (audioEncoder == null) {
                try {
                    audioEncoder = MediaCodec.createEncoderByType(MIME_AUDIO_AAC);
                } catch (IOException e) {
                    e.printStackTrace();
                    audioEncoder = null;
                }
                audioEncoding = false;
            }
            if (audioEncoder != null && !audioEncoding) {
                // Mono AAC-LC at 44100 Hz and 64 kbit/s, matching the 16-bit mono PCM captured by
                // startAudioRecord.
                MediaFormat format = MediaFormat.createAudioFormat(MIME_AUDIO_AAC, AUDIO_SAMPLE_RATE, 1);
                format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
                format.setInteger(MediaFormat.KEY_CHANNEL_MASK, AudioFormat.CHANNEL_IN_MONO);
                format.setInteger(MediaFormat.KEY_BIT_RATE, AUDIO_BIT_RATE);
                format.setInteger(MediaFormat.KEY_CHANNEL_COUNT, 1);
                audioEncoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                audioEncoder.start();
                audioEncoding = true;
            }
        }
    }

    private void startAudioRecord() {
        if (audioEnabled && !paused.get()) {
            if (audioRecord == null) {
                // getMinBufferSize can return a negative error code, in which case the 25600-byte
                // default is kept.
                int minBufferSize = AudioRecord.getMinBufferSize(AUDIO_SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
                int bufferSize = AUDIO_READ_SIZE * 25; // 25 of audio read size
                // When the device minimum is larger, it is rounded up to whole reads and doubled;
                // for a minimum of 30000, (29 + 1) * 1024 * 2 gives 61440 bytes.
                if (bufferSize < minBufferSize) {
                    bufferSize = ((minBufferSize / AUDIO_READ_SIZE) + 1) * AUDIO_READ_SIZE * 2;
                }
                // Sources are tried in order CAMCORDER, MIC, DEFAULT; the first recorder that
                // reaches STATE_INITIALIZED is kept, and if all fail audioRecord stays null so no
                // PCM is fed.
                for (int src : AUDIO_SOURCES) {
                    try {
                        audioRecord = new AudioRecord(src, AUDIO_SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
                        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                            audioRecord.release();
                            audioRecord = null;
                        }
                    } catch (Exception e) {
                        audioRecord = null;
                    }
                    if (audioRecord != null) {
                        break;
                    }
                }
                audioRecording = false;
            }
            if (audioRecord != null && !audioRecording) {
                audioRecord.startRecording();
                audioRecording = true;
            }
        }
    }

    /**
     * Excludes paused time: starting at 0, pausing at 5 s and resuming at 8 s moves the start to 3
     * s, so at 9 s this returns 6 s.
     */
    public long getElapsedNanos() {
        return System.nanoTime() - startTimeNanos;
    }

    public void pause() {
        // Set before runSync so a drain message already queued on the worker sees the flag and
        // does not reschedule itself.
        paused.set(true);
        workerThread.runSync(new Runnable() {
            @Override
            public void run() {
                // Inside runSync the pending drain is removed, remaining output is flushed, and
                // the encoders are released before pause returns.
                workerThread.getHandler().removeMessages(MSG_DRAIN);
                drainAndMux();
                releaseEncoders();
                // Taken after the flush, so the flush time itself counts as paused.
                pauseTimeNanos = System.nanoTime();
            }
        });
    }

    /**
     * Posted, so it runs after any pause work already queued on the worker; encoders come back on
     * the next encodeFrame call.
     */
    public void resume() {
        workerThread.post(new Runnable() {
            @Override
            public void run() {
                if (pauseTimeNanos != null) {
                    // Math.max guards against a negative shift; the paused span is added to the
                    // start so getElapsedNanos continues from where it stopped.
                    startTimeNanos += Math.max(0, System.nanoTime() - pauseTimeNanos);
                    pauseTimeNanos = null;
                }
                paused.set(false);
                // Avoids queueing a second drain loop when one is still pending.
                if (!workerThread.getHandler().hasMessages(MSG_DRAIN)) {
                    workerThread.getHandler().sendEmptyMessage(MSG_DRAIN);
                }
            }
        });
    }

    public void stop() {
        workerThread.runSync(new Runnable() {
            @Override
            public void run() {
                workerThread.getHandler().removeMessages(MSG_DRAIN);
                if (videoEncoder != null && videoEncoding) {
                    // End of input on the surface makes the encoder emit its remaining frames and
                    // then a buffer flagged END_OF_STREAM.
                    videoEncoder.signalEndOfInputStream();
                }
                // STOP_TIMEOUT_MS of 100 becomes 100,000,000 ns added to the current time.
                long drainDeadline = System.nanoTime() + STOP_TIMEOUT_MS * 1000000L;
                do {
                    drainAndMux();
                } while (!videoEos && muxer != null && videoEncoder != null && videoEncoding && System.nanoTime() < drainDeadline);
                releaseEncoders();
                // stop is called only on a started muxer; release follows in every case so the
                // file handle is freed.
                if (muxer != null && muxerStarted) {
                    muxer.stop();
                    muxerStarted = false;
                    muxerStartTimeUs = 0;
                }
                if (muxer != null) {
                    muxer.release();
                    muxer = null;
                }
            }
        });
        // Called after runSync returns, so all cleanup has finished on the worker before it quits.
        workerThread.quit();
    }

    private void feedAudioEncoder() {
        // Feeds only while every audio part is running; it runs once per drain tick, so at most
        // one 1024-byte read is queued per tick.
        if (audioEnabled && audioRecord != null && audioEncoder != null && audioEncoding && audioRecording) {
            ByteBuffer[] inputBuffers = audioEncoder.getInputBuffers();
            int inputBufferIndex = audioEncoder.dequeueInputBuffer(TIMEOUT_MS);
            if (inputBufferIndex >= 0) {
                ByteBuffer buffer = inputBuffers[inputBufferIndex];
                ((Buffer) buffer).clear();
                // Up to 1024 bytes of PCM go straight into the codec's input buffer; position then
                // flip makes the valid data span 0 to num.
                int num = audioRecord.read(buffer, AUDIO_READ_SIZE);
                if (num > 0) {
                    ((Buffer) buffer).position(num);
                    ((Buffer) buffer).flip();
                }
                // A failed or empty read is queued as a zero-length buffer so the input slot is
                // returned to the codec; the timestamp is elapsed time in microseconds.
                audioEncoder.queueInputBuffer(inputBufferIndex, 0, Math.max(0, num), getElapsedNanos() / 1000, 0);
            }
        }
    }

    private void drainAndMux() {
        // Does nothing until the muxer exists and the video encoder is running.
        if (muxer != null && videoEncoder != null && videoEncoding) {
            if (!muxerStarted) {
                // Tracks must be added before muxer.start, so before the start each call polls
                // once for each encoder's output format change.
                if (!videoFormatAdded && videoEncoder.dequeueOutputBuffer(videoBufferInfo, TIMEOUT_MS) == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    videoTrackIndex = muxer.addTrack(videoEncoder.getOutputFormat());
                    videoFormatAdded = true;
                }
                if (audioEnabled && !audioFormatAdded && audioEncoder != null && audioEncoding && audioEncoder.dequeueOutputBuffer(audioBufferInfo, TIMEOUT_MS) == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    audioTrackIndex = muxer.addTrack(audioEncoder.getOutputFormat());
                    audioFormatAdded = true;
                }
                // The first sample is handled only when every needed track is added; while waiting
                // for a format the method returns without writing.
                if (videoFormatAdded && (!audioEnabled || audioFormatAdded)) {
                    int outputBufferIndex = videoEncoder.dequeueOutputBuffer(videoBufferInfo, TIMEOUT_MS);
                    if (outputBufferIndex >= 0) {
                        ByteBuffer outputBuffer = videoEncoder.getOutputBuffers()[outputBufferIndex];
                        if (outputBuffer != null) {
                            // Codec config buffers get size 0 so they are not written as samples;
                            // that data reaches the muxer through the track format.
                            if ((videoBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                                videoBufferInfo.size = 0;
                            }
                            if (videoBufferInfo.size != 0) {
                                ((Buffer) outputBuffer).position(videoBufferInfo.offset);
                                ((Buffer) outputBuffer).limit(videoBufferInfo.offset + videoBufferInfo.size);
                                if (audioEnabled) {
                                    if (audioEncoder != null && audioEncoding) {
                                        // Drops audio output older than the first video frame
                                        // until an audio sample at or after it appears; the pair
                                        // is written together, which starts the muxer with both
                                        // tracks at the same start time.
                                        while (true) {
                                            int audioBufferIndex = audioEncoder.dequeueOutputBuffer(audioBufferInfo, TIMEOUT_MS);
                                            if (audioBufferIndex >= 0) {
                                                ByteBuffer audioOutBuffer = audioEncoder.getOutputBuffers()[audioBufferIndex];
                                                if (audioOutBuffer == null) {
                                                    audioEncoder.releaseOutputBuffer(audioBufferIndex, false);
                                                    break;
                                                }
                                                if ((audioBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                                                    audioBufferInfo.size = 0;
                                                }
                                                if (audioBufferInfo.size != 0 && audioBufferInfo.presentationTimeUs >= videoBufferInfo.presentationTimeUs) {
                                                    ((Buffer) audioOutBuffer).position(audioBufferInfo.offset);
                                                    ((Buffer) audioOutBuffer).limit(audioBufferInfo.offset + audioBufferInfo.size);
                                                    muxer.start();
                                                    muxerStarted = true;
                                                    muxerStartTimeUs = videoBufferInfo.presentationTimeUs;
                                                    muxer.writeSampleData(videoTrackIndex, outputBuffer, videoBufferInfo);
                                                    muxer.writeSampleData(audioTrackIndex, audioOutBuffer, audioBufferInfo);
                                                    videoFrameCount++;
                                                    audioFrameCount++;
                                                    wroteSamples = true;
                                                }

                                                audioEncoder.releaseOutputBuffer(audioBufferIndex, false);
                                            }

                                            // Leaves the loop when no audio output is ready or
                                            // once the muxer has started.
                                            if (audioBufferIndex < 0 || muxerStarted) {
                                                break;
                                            }
                                        }
                                    }
                                    // If no fitting audio sample was ready, a zero-filled
                                    // 1024-byte sample flagged as key frame is written at the
                                    // video timestamp so the muxer can start with both tracks
                                    // anyway.
                                    if (!muxerStarted) {
                                        ByteBuffer emptyAudioData = ByteBuffer.wrap(new byte[AUDIO_READ_SIZE]);
                                        MediaCodec.BufferInfo emptyAudioInfo = new MediaCodec.BufferInfo();
                                        emptyAudioInfo.offset = 0;
                                        emptyAudioInfo.presentationTimeUs = videoBufferInfo.presentationTimeUs;
                                        emptyAudioInfo.size = AUDIO_READ_SIZE;
                                        emptyAudioInfo.flags = MediaCodec.BUFFER_FLAG_KEY_FRAME;

                                        muxer.start();
                                        muxerStarted = true;
                                        muxerStartTimeUs = videoBufferInfo.presentationTimeUs;
                                        muxer.writeSampleData(videoTrackIndex, outputBuffer, videoBufferInfo);
                                        muxer.writeSampleData(audioTrackIndex, emptyAudioData, emptyAudioInfo);
                                    }
                                } else {
                                    // Without audio the first video frame starts the muxer on its
                                    // own.
                                    muxer.start();
                                    muxerStarted = true;
                                    muxerStartTimeUs = videoBufferInfo.presentationTimeUs;
                                    muxer.writeSampleData(videoTrackIndex, outputBuffer, videoBufferInfo);
                                    videoFrameCount++;
                                    wroteSamples = true;
                                }
                            }
                        }

                        // The video buffer goes back to the codec whether or not it was written,
                        // since the muxer copies the data during writeSampleData.
                        videoEncoder.releaseOutputBuffer(outputBufferIndex, false);
                    }
                    // Until the muxer is started the steady-state loops below are skipped.
                    if (!muxerStarted) {
                        return;
                    }
                } else {
                    return;
                }
            }
            // Writes every ready video buffer strictly newer than the start time, so the first
            // frame already written is not repeated; any negative index, including a format change
            // from a re-created encoder, ends the loop.
            if (!videoEos) {
                while (true) {
                    int outputBufferIndex = videoEncoder.dequeueOutputBuffer(videoBufferInfo, TIMEOUT_MS);
                    if (outputBufferIndex >= 0) {
                        ByteBuffer outputBuffer = videoEncoder.getOutputBuffers()[outputBufferIndex];
                        if (outputBuffer == null) {
                            videoEncoder.releaseOutputBuffer(outputBufferIndex, false);
                            break;
                        }
                        if ((videoBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                            videoBufferInfo.size = 0;
                        }
                        if (videoBufferInfo.size != 0 && videoBufferInfo.presentationTimeUs > muxerStartTimeUs) {
                            ((Buffer) outputBuffer).position(videoBufferInfo.offset);
                            ((Buffer) outputBuffer).limit(videoBufferInfo.offset + videoBufferInfo.size);
                            muxer.writeSampleData(videoTrackIndex, outputBuffer, videoBufferInfo);
                            videoFrameCount++;
                            wroteSamples = true;
                        }

                        videoEncoder.releaseOutputBuffer(outputBufferIndex, false);
                        // The end-of-stream buffer marks video as finished, which also ends the
                        // drain loop in stop.
                        if ((videoBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                            videoEos = true;
                            break;
                        }
                    }

                    if (outputBufferIndex < 0) {
                        break;
                    }
                }
            }
            // Same loop for audio; audio samples at or before the start time are released without
            // being written.
            if (audioEnabled && !audioEos && audioEncoder != null && audioEncoding) {
                while (true) {
                    int audioBufferIndex = audioEncoder.dequeueOutputBuffer(audioBufferInfo, TIMEOUT_MS);
                    if (audioBufferIndex >= 0) {
                        ByteBuffer audioOutBuffer = audioEncoder.getOutputBuffers()[audioBufferIndex];
                        // Returns instead of breaking because nothing follows the audio loop.
                        if (audioOutBuffer == null) {
                            audioEncoder.releaseOutputBuffer(audioBufferIndex, false);
                            return;
                        }
                        if ((audioBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                            audioBufferInfo.size = 0;
                        }
                        if (audioBufferInfo.size != 0 && audioBufferInfo.presentationTimeUs > muxerStartTimeUs) {
                            ((Buffer) audioOutBuffer).position(audioBufferInfo.offset);
                            ((Buffer) audioOutBuffer).limit(audioBufferInfo.offset + audioBufferInfo.size);
                            muxer.writeSampleData(audioTrackIndex, audioOutBuffer, audioBufferInfo);
                            audioFrameCount++;
                            wroteSamples = true;
                        }

                        audioEncoder.releaseOutputBuffer(audioBufferIndex, false);
                        if ((audioBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                            audioEos = true;
                            return;
                        }
                    }

                    if (audioBufferIndex < 0) {
                        return;
                    }
                }
            }
        }
    }

}
