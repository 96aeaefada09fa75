package com.ralviza.resource.util;

import com.arialyy.aria.core.download.m3u8.M3U8VodOption;
import com.arialyy.aria.core.processor.IBandWidthUrlConverter;
import com.arialyy.aria.core.processor.IKeyUrlConverter;
import com.arialyy.aria.core.processor.IVodTsUrlConverter;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * The M3U8 VOD options for every Aria task: segments kept in ".<name>_0/", and a local index file
 * listing them so the download can be played through M3U8Server.
 */
public class M3U8OptionUtil {

    public static M3U8VodOption getM3U8Option() {
        UrlResolver resolver = new UrlResolver();
        M3U8VodOption option = new M3U8VodOption();
        option.generateIndexFile();
        option.merge(false);
        // Aria's default converters (on unless turned off) prefix every URI with the playlist's
        // folder, absolute ones too; the resolver below handles both.
        option.setUseDefConvert(false);
        option.setVodTsUrlConvert(resolver);
        option.setBandWidthUrlConverter(resolver);
        option.setKeyUrlConverter(resolver);
        return option;
    }

    /**
     * Resolves playlist, segment and key URIs against the playlist that names them; absolute URLs
     * stay as they are.
     */
    static class UrlResolver implements IVodTsUrlConverter, IBandWidthUrlConverter, IKeyUrlConverter {

        private static String resolve(String base, String url) {
            try {
                return new URL(new URL(base), url.trim()).toString();
            } catch (Exception e) {
                return url;
            }
        }

        @Override
        public List<String> convert(String m3u8Url, List<String> tsUrls) {
            List<String> urls = new ArrayList<>();
            for (String ts : tsUrls) {
                urls.add(resolve(m3u8Url, ts));
            }
            return urls;
        }

        @Override
        public String convert(String m3u8Url, String bandWidthUrl) {
            return resolve(m3u8Url, bandWidthUrl);
        }

        @Override
        public String convert(String m3u8Url, String tsListUrl, String keyUrl) {
            return resolve(tsListUrl != null ? tsListUrl : m3u8Url, keyUrl);
        }
    }
}
