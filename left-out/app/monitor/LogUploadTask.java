/*
 * Carries three loosely typed fields whose meaning depends on which constructor filled them. Each
 * method casts them back to the types it expects, so a method used on an instance from another
 * constructor fails with ClassCastException. As an HTTP callback it holds a count and two strings:
 * a 200 response deletes the file returned by c_2.I, while another status or a failure may call
 * c_2.J with the count plus one. As a seeker it holds a StreamInfo, a two-byte sync code in
 * retryCount and a SampleNumberHolder, and search calls findSyncPosition twice to bracket a target
 * sample. parseHevcConfig returns an instance carrying the NAL length size, a codecs string and
 * initialization data.
 */
package app.monitor;

import app.http.HttpResponse2;
import app.threading.CodecStrings;
import app.threading.NalUnits;
import app.threading.ParsableBuffer;

import app.ads2.AppUtils;

import core.ParserException;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import extractor.SearchResult;
import extractor.ExtractorOutput;
import extractor.ExtractorInput;
import extractor.SampleNumberHolder;
import extractor.StreamInfo;

import net.HttpCallback;

public final class LogUploadTask implements HttpCallback, ExtractorOutput {
    /**
     * Holds an event name, URL, base URL, UUID or StreamInfo depending on the constructor; readers
     * cast it without checking.
     */
    public final Object target;
    public final Object payload;
    /**
     * Holds the HTTP retry count, the NAL length size from parseHevcConfig, or the sync code that
     * findSyncPosition compares each candidate against.
     */
    public final int retryCount;

    public LogUploadTask(int retryCount, String eventName, String parametersAsJson) {
        this.retryCount = retryCount;
        this.target = eventName;
        this.payload = parametersAsJson;
    }

    public LogUploadTask(int retryCount, String url, List headerLines) {
        this.payload = headerLines;
        this.retryCount = retryCount;
        this.target = url;
    }

    public LogUploadTask(String baseUrl, String[] pathSegments, int unusedFlag) {
        this.target = baseUrl;
        this.payload = pathSegments;
        this.retryCount = unusedFlag;
    }

    public LogUploadTask(UUID uuid, int code, byte[] data) {
        this.target = uuid;
        this.retryCount = code;
        this.payload = data;
    }

    /**
     * The fresh SampleNumberHolder is passed to checkFrameHeader on every scan and read back
     * afterwards, so it is state shared by successive searches on this instance.
     */
    public LogUploadTask(StreamInfo flacConfig, int frameSyncCode) {
        this.target = flacConfig;
        this.retryCount = frameSyncCode;
        this.payload = new SampleNumberHolder();
    }


    /**
     * Reads the record in two passes over the same bytes: the first only sums NAL lengths to size
     * the output, then the position is rewound and the units are copied. The result's retryCount
     * is the length field size, target the codecs string (null when no unit matches) and payload a
     * one-element list or null.
     */
    public static LogUploadTask parseHevcConfig(ParsableBuffer data) throws ParserException {
        int nuluSize;
        List<byte[]> initializationData;
        try {
            data.skipBytes(21);
            // The low two bits give the length field size minus one; a byte 0xFF yields 3, so
            // nuluSize becomes 4.
            int lengthSizeMinusOne = data.readUnsignedByte() & 3;
            int numberOfArrays = data.readUnsignedByte();
            int csdLength = 0;
            int csdPosition = data.position;
            for (int i = 0; i < numberOfArrays; i++) {
                data.skipBytes(1);
                int numberOfNalus = data.readUnsignedShort();
                for (int j = 0; j < numberOfNalus; j++) {
                    int nalUnitLength = data.readUnsignedShort();
                    // Each unit costs its length plus 4 bytes for the start code written before
                    // it; units of 24 and 40 bytes give csdLength 72.
                    csdLength += nalUnitLength + 4;
                    data.skipBytes(nalUnitLength);
                }
            }
            // Rewinds to the first array so the second pass copies exactly the units the first
            // pass measured.
            data.setPosition(csdPosition);
            byte[] csdData = new byte[csdLength];
            String codecs = null;
            int csdOffset = 0;

            for (int i = 0; i < numberOfArrays; i++) {
                // The first pass skipped this byte; here its low seven bits give the NAL unit
                // type.
                int nalUnitType = data.readUnsignedByte() & 127;
                int numberOfNalus = data.readUnsignedShort();

                for (int j = 0; j < numberOfNalus; j++) {
                    int nalUnitLength = data.readUnsignedShort();
                    System.arraycopy(NalUnits.startCode, 0, csdData, csdOffset, 4);
                    csdOffset += 4;
                    System.arraycopy(data.data, data.position, csdData, csdOffset, nalUnitLength);
                    // Only the first unit of an array of type 33 is handed to
                    // CodecStrings.buildHevcCodecs, pointing at the bytes after its start code; a
                    // later matching array overwrites codecs.
                    if (nalUnitType == 33 && j == 0) {
                        codecs = CodecStrings.buildHevcCodecs(new com.bumptech.glide.integration.webp.b_2(csdOffset, csdOffset + nalUnitLength, 4, csdData));
                    }
                    csdOffset += nalUnitLength;
                    data.skipBytes(nalUnitLength);
                }
            }

            // A record with no NAL units gives null initialization data rather than an empty
            // array.
            if (csdLength == 0) {
                initializationData = null;
            } else {
                initializationData = Collections.singletonList(csdData);
            }
            nuluSize = lengthSizeMinusOne + 1;
            return new LogUploadTask(nuluSize, codecs, initializationData);
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new ParserException("Error parsing HEVC config", e);
        }
    }
    /**
     * Brackets targetSample between the frame found at the peek position and the next frame at
     * least max(6, minFrameSize) bytes on. With frames at samples 4096 and 8192, target 5000 gives
     * code 0 with the first frame's offset, 9000 gives -2 with the second frame's sample and
     * offset, and 3000 gives -1 with the first frame's sample and the read position on entry.
     */
    @Override
    public final SearchResult search(ExtractorInput extractorInput, long targetSample) {
        long beginPosition = extractorInput.getPosition();
        long findSyncPosition = findSyncPosition(extractorInput);
        long peekPosition = extractorInput.getPeekPosition();
        // Skipping at least the minimum frame size keeps the second scan from matching the same
        // frame again.
        extractorInput.advancePeekPosition(Math.max(6, ((StreamInfo)this.target).minFrameSize));
        long findNextSyncPosition = findSyncPosition(extractorInput);
        long peekPosition2 = extractorInput.getPeekPosition();
        if (findSyncPosition <= targetSample && findNextSyncPosition > targetSample) {
            return new SearchResult(0, -9223372036854775807L, peekPosition);
        }
        if (findNextSyncPosition <= targetSample) {
            return new SearchResult(-2, findNextSyncPosition, peekPosition2);
        }
        return new SearchResult(-1, findSyncPosition, beginPosition);
    }
    /**
     * Only status 200 deletes the file c_2.I returns; any other status follows the same retry rule
     * as onFailure.
     */
    @Override
    public final void onResponse(HttpResponse2 httpResponse) {
        int statusCode = httpResponse.statusCode;
        if (statusCode == 200) {
            com.bumptech.glide.c_2.n("base_http_report", "开始删除Http日志缓存文件");
            File deleteFile = com.bumptech.glide.c_2.I();
            if (deleteFile != null) {
                deleteFile.delete();
                com.bumptech.glide.c_2.n("base_http_report", "删除Http日志缓存文件成功");
            }
            com.bumptech.glide.c_2.n("base_http_report", "Http日志上传成功，删除文件");
            return;
        }
        com.bumptech.glide.c_2.n("base_http_report", "Http日志未上传成功,状态码：" + statusCode + ",当前失败重传次数:" + this.retryCount);
        // This task calls c_2.J at most once, only when its count is below 1, passing count + 1.
        if (this.retryCount < 1) {
            // The casts assume the event-name constructor built this task; the URL constructor
            // stores a List in payload, which this cast rejects.
            com.bumptech.glide.c_2.J(this.retryCount + 1, (String) this.target, (String) this.payload);
        }
    }
    /**
     * Any exception takes the same retry rule as a non-200 response, and its stack trace is
     * printed afterwards.
     */
    @Override
    public final void onFailure(Exception exc) {
        com.bumptech.glide.c_2.n("base_http_report", "Http日志未上传成功,当前失败重传次数:" + this.retryCount + "," + exc.getMessage());
        if (this.retryCount < 1) {
            com.bumptech.glide.c_2.J(this.retryCount + 1, (String) this.target, (String) this.payload);
        }
        exc.printStackTrace();
    }

    // Scans forward for the next frame whose sync code and header check out; at the end of
    // the stream the total sample count is returned instead of the frame's sample number.
    public final long findSyncPosition(ExtractorInput extractorInput) {
        // Moves one byte per iteration and stops once fewer than 6 bytes remain, for example at
        // peek 994 in a 1000-byte stream.
        while (extractorInput.getPeekPosition() < extractorInput.getLength() - 6L) {
            StreamInfo streamInfo = (StreamInfo) this.target;
            SampleNumberHolder sampleNumberHolder = (SampleNumberHolder) this.payload;
            long position = extractorInput.getPeekPosition();
            byte[] syncBytes = new byte[2];
            int bytesPeeked = 0;
            extractorInput.peekFully(syncBytes, 0, 2);
            // Big-endian combine: bytes 0xFF, 0xF8 give 0xFFF8, which must equal the sync code in
            // retryCount.
            int syncCode = (syncBytes[0] & 0xff) << 8 | syncBytes[1] & 0xff;
            if (syncCode == this.retryCount) {
                ParsableBuffer header = new ParsableBuffer(16);
                System.arraycopy(syncBytes, 0, header.data, 0, 2);
                byte[] headerData = header.data;
                int peeked;
                // Peeks up to 14 more header bytes, accepting short reads and stopping at end of
                // input.
                for (; bytesPeeked < 14; bytesPeeked += peeked) {
                    peeked = extractorInput.peek(headerData, 2 + bytesPeeked, 14 - bytesPeeked);
                    if (peeked == -1) {
                        break;
                    }
                }
                header.setLimit(bytesPeeked);
                // The peeks moved the peek position; resetting and advancing by position minus the
                // read position returns it to the candidate's first byte, so a match leaves it at
                // the frame start.
                extractorInput.resetPeekPosition();
                extractorInput.advancePeekPosition((int) (position - extractorInput.getPosition()));
                if (AppUtils.checkFrameHeader(header, streamInfo, this.retryCount, sampleNumberHolder)) {
                    break;
                }
            } else {
                extractorInput.resetPeekPosition();
                extractorInput.advancePeekPosition((int) (position - extractorInput.getPosition()));
            }
            // Reached only on a mismatch, since a valid header breaks out first; steps to the next
            // candidate byte.
            extractorInput.advancePeekPosition(1);
        }
        // Hitting the end moves the peek position to the stream length and reports totalSamples
        // instead of a frame's number.
        if (extractorInput.getPeekPosition() >= extractorInput.getLength() - 6L) {
            extractorInput.advancePeekPosition((int) (extractorInput.getLength() - extractorInput.getPeekPosition()));
            return ((StreamInfo) this.target).totalSamples;
        }
        // Returns the sampleNumber that the holder passed to checkFrameHeader now carries for the
        // matched frame.
        return ((SampleNumberHolder) this.payload).sampleNumber;
    }
}
