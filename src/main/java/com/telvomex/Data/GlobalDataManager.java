/*
 * Keeps the app's in-memory copy of server data in one process-wide place: the signed-in user, the
 * book catalogue, banner books, global configuration keyed by type, and per-book reading records,
 * unlocks and favourites keyed by book id. Callers reach it through getInstance, but nearly all
 * state sits in static fields, so every instance would share it; only the two WeChat objects are
 * per instance. Bulk setters for configs, records, unlocks and favourites merge into the existing
 * maps, while the book list setters replace the list reference. Catalogue queries such as search,
 * random picks, ranges and genre splits all read the current book list.
 */
package com.telvomex.Data;

import com.telvomex.domain.BookFavorite;
import com.telvomex.domain.BookRecord;
import com.telvomex.domain.BookUnlock;
import com.telvomex.domain.GlobalConfig;
import com.telvomex.domain.NovelBook;
import com.telvomex.domain.NovelUser;
import com.telvomex.domain.WeChatInfo;
import com.telvomex.domain.WeChatUserInfo;
import com.telvomex.myUtils.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class GlobalDataManager {
    private static GlobalDataManager instance;
    /**
     * Starts at the device clock when the class loads and keeps that value until setServerTime
     * replaces it; getFreeReadTime measures against it.
     */
    private static long serverTime = System.currentTimeMillis();
    private static NovelUser USER_INFO;
    private static final HashMap<Long, BookRecord> BOOK_RECORD_HASH_MAP = new HashMap<>();
    private static final HashMap<Long, BookUnlock> BOOK_UNLOCK_HASH_MAP = new HashMap<>();
    private static final HashMap<Long, BookFavorite> BOOK_FAVORITE_HASH_MAP = new HashMap<>();
    /**
     * Replaced wholesale by setNovelBookList; the getter hands out the live list, so a caller that
     * modifies it changes what every query here sees.
     */
    private static List<NovelBook> NOVEL_BOOK_LIST = new ArrayList<>();
    private static List<NovelBook> NOVEL_BOOK_BANNER_LIST = new ArrayList<>();
    private static HashMap<Long, GlobalConfig> GLOBAL_CONFIG_MAP = new HashMap<>();
    private WeChatInfo weChatInfo = new WeChatInfo();
    private WeChatUserInfo weChatUserInfo = new WeChatUserInfo();
    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized GlobalDataManager getInstance(){
        if(instance == null){
            instance = new GlobalDataManager();
        }
        return instance;
    }
    public long getServerTime() {
        return serverTime;
    }
    public void setServerTime(long serverTime) {
        GlobalDataManager.serverTime = serverTime;
    }
    public HashMap<Long, GlobalConfig> getGlobalConfigMap() {
        return GLOBAL_CONFIG_MAP;
    }

    /**
     * Merges: each config is stored under its type, so a later entry with the same type overwrites
     * an earlier one, and types absent from the list keep their old entry. A null list throws
     * NullPointerException from forEach.
     */
    public void setGlobalConfigMap(List<GlobalConfig> globalConfigList) {
        globalConfigList.forEach(config -> GLOBAL_CONFIG_MAP.put(config.getType(), config));
    }

    public GlobalConfig getGlobalConfig(Long type){
        // Returns null for an unknown type, the same as a plain get.
        return GLOBAL_CONFIG_MAP.getOrDefault(type, null);
    }

    public WeChatInfo getWeChatInfo() {
        return weChatInfo;
    }

    public void setWeChatInfo(WeChatInfo weChatInfo) {
        this.weChatInfo = weChatInfo;
    }

    public WeChatUserInfo getWeChatUserInfo() {
        return weChatUserInfo;
    }

    public void setWeChatUserInfo(WeChatUserInfo weChatUserInfo) {
        this.weChatUserInfo = weChatUserInfo;
    }

    public NovelUser getUserInfo() {
        return USER_INFO;
    }

    public void setUserInfo(NovelUser novelUser) {
        USER_INFO = novelUser;
    }
    public List<NovelBook> getNovelBookList() {
        return NOVEL_BOOK_LIST;
    }

    /**
     * Stores the given list itself, not a copy, so later changes the caller makes to it show up
     * here.
     */
    public void setNovelBookList(List<NovelBook> novelBookList) {
        NOVEL_BOOK_LIST = novelBookList;
    }

    /**
     * Linear scan that returns the first book with this id, or null if none matches.
     */
    public NovelBook getNovelBookByBookId(long bookId){
        for (NovelBook book:
                NOVEL_BOOK_LIST) {
            if(book.getBookId() == bookId){
                return book;
            }
        }
        return null;
    }

    /**
     * Copies before shuffling so the shared list keeps its order. count must lie between 0 and the
     * list size, or subList throws IndexOutOfBoundsException. The result is a view of the shuffled
     * copy.
     */
    public List<NovelBook> getNovelBookRandom(int count){
        List<NovelBook> allList = new ArrayList<>(NOVEL_BOOK_LIST);
        Collections.shuffle(allList, new Random());
        return allList.subList(0, count);
    }


    public List<NovelBook> getNovelBookBannerList() {
        return NOVEL_BOOK_BANNER_LIST;
    }

    public void setNovelBookBannerList(List<NovelBook> novelBookList) {
        NOVEL_BOOK_BANNER_LIST = novelBookList;
    }

    /**
     * Returns a copy of the books from index min up to, but not including, max, with max clamped
     * to the list size. Example: with 10 books, (5, 20) gives indexes 5 to 9, (12, 20) gives an
     * empty list, and a min equal to the size also yields an empty list.
     */
    public List<NovelBook> getNovelBookByArea(int min, int max){
        if(NOVEL_BOOK_LIST.size() < min){
            return new ArrayList<>();
        }
        if(NOVEL_BOOK_LIST.size() < max){
            max = NOVEL_BOOK_LIST.size();
        }
        return new ArrayList<>(NOVEL_BOOK_LIST.subList(min, max));
    }

    /**
     * Scores every book, not just close matches, so the result holds exactly count books when
     * count is within the list size; a larger count makes subList throw.
     */
    public List<NovelBook> searchLikeName(String name, int count){
        LogUtil.showLog("搜索名字：" + name);
        List<NovelBook> novelBookList = new ArrayList<>();
        for (NovelBook book:
                NOVEL_BOOK_LIST) {
            // Writes the score onto the shared book objects, so the similarity seen elsewhere
            // reflects the most recent search.
            book.setSimilarity(calculateMatchScore(name, book.getBookName()));
            novelBookList.add(book);
        }
        // Shuffling first and then sorting stably puts books with equal scores in random order, so
        // books sharing no character with the query come out randomly mixed at the end.
        Collections.shuffle(novelBookList);
        novelBookList.sort(new Comparator<NovelBook>() {
            @Override
            public int compare(NovelBook o1, NovelBook o2) {
                // Ascending order, so the lowest score from calculateMatchScore, which is the
                // closest match, comes first.
                return Integer.compare(o1.getSimilarity(), o2.getSimilarity());
            }
        });
        return novelBookList.subList(0, count);
    }
    /**
     * Lower means closer. Each pair of equal characters lowers the score by 100 less the sum of
     * their two positions, so more shared characters rank first and earlier ones break ties; 9999
     * means no shared character. Example: "ab" and "b" match only at positions 1 and 0, which gives
     * 1 - 100 = -99, and a full match of "ab" gives 0 - 100 + 2 - 100 = -198.
     */
    private int calculateMatchScore(String s1, String s2) {
        int baseCost = 9999;
        for (int i = 0; i < s1.length(); i++) {
            for (int j = 0; j < s2.length(); j++) {
                if(s1.charAt(i) == s2.charAt(j)){
                    if(baseCost == 9999){
                        // The first match replaces the 9999 marker instead of adding to it, so the
                        // marker never enters a real score.
                        baseCost = i + j - 100;
                    }else {
                        baseCost += i + j - 100;
                    }
                }
            }
        }
        return baseCost;
    }

    /**
     * Merges by book id: a later record for the same book replaces the earlier one, and stored
     * records not in the list stay.
     */
    public void setBookRecord(List<BookRecord> bookRecordList) {
        for (BookRecord bookRecord:
                bookRecordList) {
            Long bookId = bookRecord.getBookId();
            BOOK_RECORD_HASH_MAP.put(bookId, bookRecord);
        }
    }

    public BookRecord getBookRecordByBookId(long bookId){
        if(BOOK_RECORD_HASH_MAP.containsKey(bookId)){
            return BOOK_RECORD_HASH_MAP.get(bookId);
        }
        return null;
    }

    /**
     * Builds a new list ordered newest lastTime first, because the comparator compares o2 to o1.
     * Changing the returned list doesn't touch the map.
     */
    public List<BookRecord> getBookRecordList(){
        List<BookRecord> bookRecordList = new ArrayList<>();
        for (Map.Entry<Long, BookRecord> entry :
                BOOK_RECORD_HASH_MAP.entrySet()) {
            bookRecordList.add(entry.getValue());
        }
        bookRecordList.sort(new Comparator<BookRecord>() {
            @Override
            public int compare(BookRecord o1, BookRecord o2) {
                return o2.getLastTime().compareTo(o1.getLastTime());
            }
        });
        return bookRecordList;
    }

    /**
     * Replaces any record already stored for the same book id.
     */
    public void addBookRecord(BookRecord bookRecord){
        BOOK_RECORD_HASH_MAP.put(bookRecord.getBookId(), bookRecord);
    }

    public void setBookUnlock(List<BookUnlock> bookUnlockList) {
        for (BookUnlock bookUnlock:
                bookUnlockList) {
            Long bookId = bookUnlock.getBookId();
            BOOK_UNLOCK_HASH_MAP.put(bookId, bookUnlock);
        }
    }

    public BookUnlock getBookUnlockByBookId(long bookId){
        if(BOOK_UNLOCK_HASH_MAP.containsKey(bookId)){
            return BOOK_UNLOCK_HASH_MAP.get(bookId);
        }
        return null;
    }
    public void addBookUnlock(BookUnlock bookUnlock){
        BOOK_UNLOCK_HASH_MAP.put(bookUnlock.getBookId(), bookUnlock);
    }

    /**
     * Merges in the same way as setBookRecord, keyed by book id.
     */
    public void initBookFavorite(List<BookFavorite> list){
        for (BookFavorite bookFavorite:
             list) {
            long bookId = bookFavorite.getBookId();
            BOOK_FAVORITE_HASH_MAP.put(bookId, bookFavorite);
        }
    }

    /**
     * Fresh list ordered newest addTime first, because the comparator compares o2 to o1.
     */
    public List<BookFavorite> getBookFavoriteList(){
        List<BookFavorite> list = new ArrayList<>();
        for (Map.Entry<Long, BookFavorite> entry :
                BOOK_FAVORITE_HASH_MAP.entrySet()) {
            list.add(entry.getValue());
        }
        list.sort(new Comparator<BookFavorite>() {
            @Override
            public int compare(BookFavorite o1, BookFavorite o2) {
                return o2.getAddTime().compareTo(o1.getAddTime());
            }
        });
        return list;
    }
    public BookFavorite getBookFavoriteByBookId(long bookId){
        if(BOOK_FAVORITE_HASH_MAP.containsKey(bookId)){
            return BOOK_FAVORITE_HASH_MAP.get(bookId);
        }
        return null;
    }
    /**
     * Stores the favourite under its book id, replacing any earlier favourite for that book, and
     * logs both the entry and the whole map.
     */
    public void addBookFavorite(BookFavorite bookFavorite){
        LogUtil.showLog(bookFavorite.toString());
        BOOK_FAVORITE_HASH_MAP.put(bookFavorite.getBookId(), bookFavorite);
        LogUtil.showLog(BOOK_FAVORITE_HASH_MAP.toString());
    }

    /**
     * Returns the user's getHeadImageTime value minus the stored server time, or 0 when that
     * difference isn't positive or no user is set. Example: 8000 against a server time of 5000
     * gives 3000, while 4000 gives 0.
     */
    public long getFreeReadTime(){
        if(USER_INFO != null){
            long headImageTime = USER_INFO.getHeadImageTime() - getServerTime();
            return headImageTime > 0 ? headImageTime : 0;
        }
        return 0;
    }

    /**
     * Splits the catalogue by the four genre tags tested below. Type 1 returns books carrying none
     * of them; any other value returns books carrying at least one. Both lists keep catalogue
     * order.
     */
    public List<NovelBook> getBookListByType(int type){
        List<NovelBook> bookList = new ArrayList<>();
        List<NovelBook> noFreeBookList = new ArrayList<>();
        for (NovelBook book:
                NOVEL_BOOK_LIST) {
            List<String> bookAllType = book.getBookAllType();
            if(bookAllType.contains("言情") || bookAllType.contains("女频") || bookAllType.contains("宫斗") || bookAllType.contains("甜文")){
                noFreeBookList.add(book);
            }else {
                bookList.add(book);
            }
        }
        return type == 1 ? bookList : noFreeBookList;
    }
}
