/*
 * Builds and registers, only on 1.21.1 and only for client-resource pack events, a resource pack
 * made from bundled translation and asset files, filtered to the mods actually present.
 * tryRegister reads two tab-separated indexes and keeps rows that are fail-open, name a loaded mod
 * id, or match a loaded mod's normalised display name. It then adds merged files for a few
 * specific mod combinations. The selection plus a bundled revision is hashed into a cache id, and
 * HeapCacheSupport is asked for a directory holding exactly the expected files and sizes. That
 * directory is registered through reflective calls into Forge1211Adapter. Mod lookups go through a
 * reflectively found ModList whose handle, method and answers are kept in static fields shared by
 * every call.
 */
package com.ralvelia.universal;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

/** Forge 1.21.1: registers a cached client resource pack holding only the translations for loaded mods. */
public final class HeapFilteredForge1211Pack {
  private static final String INDEX = "META-INF/ralvelia/heap/langstore-1211-v1.tsv";
  private static final String AUX_INDEX = "META-INF/ralvelia/heap/assetstore-1211-v1.tsv";
  private static final String REVISION = "META-INF/ralvelia/heap/store-revision-1211.txt";
  private static final String PREFIX = "resourcepacks/ralvelia_1211/";
  private static final String PACK_META = PREFIX + "pack.mcmeta";
  private static final String CACHE_ROOT = "ralvelia-heap-v1";
  /**
   * Memo of id to loaded result, read and written only inside the synchronized loaded method, so a
   * plain HashMap is enough.
   */
  private static final Map<String, Boolean> LOADED = new HashMap<String,Boolean>();
  /**
   * Lazily filled by ensureModList; volatile because they are read outside its own callers' lock
   * only after being set.
   */
  private static volatile Object modList;
  private static volatile Method isLoaded;
  private static volatile Set<String> displayNames;
  private HeapFilteredForge1211Pack(){}
  /**
   * Returns true only after the pack is registered. Any failure, including a missing index, bad
   * row or reflection error, is caught and reported as false so the caller can take another path.
   */
  public static boolean tryRegister(Object event){
    if(!UniversalEnvironment.is1211()) return false;
    try{
      Object type=event.getClass().getMethod("getPackType").invoke(event);
      // The pack type is matched by its string form, so any value whose name contains
      // CLIENT_RESOURCES qualifies and server data events are ignored.
      if(type==null || !String.valueOf(type).contains("CLIENT_RESOURCES")) return false;
      List<Entry> all=readIndex();
      List<Entry> entries=new ArrayList<Entry>(); long keys=0,bytes=0; int open=0;
      // Counters cover only exposed rows and feed the log line below; open counts rows kept solely
      // because they are marked fail-open or also match.
      for(Entry e:all) if(expose(e)){entries.add(e); keys+=e.keys; bytes+=e.bytes; if(e.failOpen)open++;}
      List<AssetEntry> assets=new ArrayList<AssetEntry>();
      for(AssetEntry a:readAssets()) if(expose(a)) assets.add(a);
      Set<String> cond=conditionals();
      Path cache=buildCache(entries, assets, cond);
      registerPathPack(event,cache);
      System.out.println("[RalveLia] Forge 1.21.1 heap-filter pack registered: "+entries.size()+"/"+all.size()+" namespaces, ~"+keys+" lang keys, "+bytes+" source bytes, aux="+assets.size()+", conditional="+cond.size()+", fail-open="+open+".");
      return true;
    }catch(Throwable t){ System.err.println("[RalveLia] Forge 1.21.1 heap-filter registration failed; full private fallback will be used: "+t); return false; }
  }
  /**
   * One language-file row: namespace, bundled resource path, mod ids and normalised display names
   * that unlock it, a fail-open flag, a key count used only for logging, and the byte size the
   * cached copy must have.
   */
  private static final class Entry{final String ns,resource;final Set<String> ids,names;final boolean failOpen;final long keys,bytes;Entry(String ns,String resource,Set<String> ids,Set<String> names,boolean failOpen,long keys,long bytes){this.ns=ns;this.resource=resource;this.ids=ids;this.names=names;this.failOpen=failOpen;this.keys=keys;this.bytes=bytes;}}
  /**
   * One extra asset row: bundled source path, destination path relative to the pack root,
   * unlocking mod ids, fail-open flag and expected byte size.
   */
  private static final class AssetEntry{final String resource,dst;final Set<String> ids;final boolean failOpen;final long bytes;AssetEntry(String resource,String dst,Set<String> ids,boolean failOpen,long bytes){this.resource=resource;this.dst=dst;this.ids=ids;this.failOpen=failOpen;this.bytes=bytes;}}
  private static List<Entry> readIndex() throws IOException{
    // The language index is mandatory; its absence throws and aborts registration, whereas the
    // asset index below is optional.
    InputStream in=HeapFilteredForge1211Pack.class.getClassLoader().getResourceAsStream(INDEX); if(in==null) throw new FileNotFoundException(INDEX);
    List<Entry> out=new ArrayList<Entry>();
    // Split with limit -1 keeps trailing empty columns, so a row with an empty names column still
    // has 7 fields. Extra columns are ignored, and a non-numeric size throws
    // NumberFormatException, which also aborts registration.
    try(BufferedReader reader=new BufferedReader(new InputStreamReader(in,StandardCharsets.UTF_8))){String line;while((line=reader.readLine())!=null){if(line.isEmpty()||line.charAt(0)=='#') continue;String[] fields=line.split("\\t",-1);if(fields.length<7) throw new IOException("bad row: "+line);out.add(new Entry(fields[0],fields[1],csv(fields[2]),csv(fields[3]),"1".equals(fields[4]),Long.parseLong(fields[5]),Long.parseLong(fields[6])));}}
    return out;
  }
  private static List<AssetEntry> readAssets() throws IOException{
    // A missing asset index yields an empty immutable list, so only language files are packed.
    InputStream in=HeapFilteredForge1211Pack.class.getClassLoader().getResourceAsStream(AUX_INDEX); if(in==null) return List.of();
    List<AssetEntry> out=new ArrayList<AssetEntry>();
    try(BufferedReader reader=new BufferedReader(new InputStreamReader(in,StandardCharsets.UTF_8))){String line;while((line=reader.readLine())!=null){if(line.isEmpty()||line.charAt(0)=='#') continue;String[] fields=line.split("\\t",-1);if(fields.length<5) throw new IOException("bad asset row: "+line);out.add(new AssetEntry(fields[0],fields[1],csv(fields[2]),"1".equals(fields[3]),Long.parseLong(fields[4])));}}
    return out;
  }
  /**
   * Empty segments are dropped and duplicates collapse, so "a,,b,a" becomes {a, b}; null or empty
   * input gives an empty immutable set.
   */
  private static Set<String> csv(String s){if(s==null||s.isEmpty())return Set.of(); Set<String> out=new HashSet<String>(); for(String p:s.split(","))if(!p.isEmpty())out.add(p); return out;}
  /**
   * Checks are ordered from cheapest to dearest, so the display-name set is built only when no id
   * matched. Index names are compared as stored, so they must already be in norm form.
   */
  private static boolean expose(Entry e){ if(e.failOpen) return true; for(String id:e.ids) if(loaded(id)) return true; Set<String> names=displayNames(); for(String n:e.names) if(names.contains(n)) return true; return false; }
  private static boolean expose(AssetEntry e){ if(e.failOpen) return true; for(String id:e.ids) if(loaded(id)) return true; return false; }
  /**
   * Results are memoised per id, including false after any reflection failure, so a mod list that
   * was not ready on first query stays reported as absent for the rest of the run; "minecraft" and
   * "ralvelia" always count as loaded.
   */
  private static synchronized boolean loaded(String id){ if("minecraft".equals(id)||"ralvelia".equals(id))return true; Boolean cached=LOADED.get(id); if(cached!=null)return cached; boolean result=false; try{ensureModList(); if(isLoaded!=null){Object receiver=Modifier.isStatic(isLoaded.getModifiers())?null:modList;result=Boolean.TRUE.equals(isLoaded.invoke(receiver,id));}}catch(Throwable ignored){} LOADED.put(id,result);return result; }
  /**
   * Loads ModList without initialising it and takes the instance from its static get(). It prefers
   * an isLoaded(String) declared on the public ModList API and falls back to the runtime class of
   * the instance. Callers are synchronized on this class, which keeps the lazy setup
   * single-threaded.
   */
  private static void ensureModList() throws Exception{
    if(modList!=null) return;
    Class<?> modListClass=Class.forName("net.minecraftforge.fml.ModList",false,HeapFilteredForge1211Pack.class.getClassLoader());
    modList=modListClass.getMethod("get").invoke(null);
    for(Method m:modListClass.getMethods()) if(m.getName().equals("isLoaded")&&m.getParameterCount()==1&&m.getParameterTypes()[0]==String.class){isLoaded=m;break;}
    if(isLoaded==null)for(Method m:modList.getClass().getMethods())if(m.getName().equals("isLoaded")&&m.getParameterCount()==1&&m.getParameterTypes()[0]==String.class){isLoaded=m;break;}
  }
  /**
   * The set is cached even if it ends up empty after a reflection failure, and mods whose
   * getDisplayName throws are skipped one by one.
   */
  private static synchronized Set<String> displayNames(){ if(displayNames!=null)return displayNames; Set<String> names=new HashSet<String>(); try{ensureModList(); Object mods=modList.getClass().getMethod("getMods").invoke(modList); if(mods instanceof Iterable)for(Object info:(Iterable<?>)mods){try{Object name=info.getClass().getMethod("getDisplayName").invoke(info);if(name!=null)names.add(norm(String.valueOf(name)));}catch(Throwable ignored){}}}catch(Throwable ignored){} displayNames=Collections.unmodifiableSet(names); return displayNames; }
  /**
   * Lower-cases and strips every run of non-alphanumerics, e.g. "Just Enough Items!" becomes
   * "justenoughitems"; null gives "".
   */
  private static String norm(String s){return s==null?"":s.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+","");}
  /**
   * Insertion order is fixed so the marker text is stable. The combined key is added only when
   * both mods are loaded, and each key must match a case in buildCache, addConditionalExpected and
   * copyConditionals.
   */
  private static Set<String> conditionals(){Set<String> s=new LinkedHashSet<String>(); if(loaded("idas"))s.add("idas"); if(loaded("integrated_villages"))s.add("integrated_villages"); if(loaded("sophisticatedstorage")&&loaded("productivetrees"))s.add("sophisticatedstorage_productivetrees"); return s;}
  private static Path buildCache(List<Entry> entries,List<AssetEntry> assets,Set<String> cond)throws Exception{
    // The fingerprint is sorted so index order does not change the id. Conditional entries carry a
    // content hash of their merged file, and the id keeps the first 24 of the 64 hex digits. Any
    // change in revision, selection or merged content therefore selects a different cache
    // directory.
    String rev=readRevision(); List<String> fingerprint=new ArrayList<String>(); for(Entry e:entries)fingerprint.add("lang:"+e.ns); for(AssetEntry a:assets)fingerprint.add("asset:"+a.dst); for(String c:cond)fingerprint.add("cond:"+c+":"+resourceSha256(c.equals("idas")?"META-INF/ralvelia/heap/conditional-merged/idas/ja_jp.json":c.equals("integrated_villages")?"resourcepacks/ralvelia_1211_cond_integrated_villages/assets/integrated_villages/lang/ja_jp.json":"META-INF/ralvelia/heap/conditional-merged/sophisticatedstorage_productivetrees/ja_jp.json"));Collections.sort(fingerprint); String hash=sha256(rev+"\n"+String.join("\n",fingerprint)); String cacheId="u1211-forge-"+hash.substring(0,24); String marker="store="+rev+"\nactive="+entries.size()+"\naux="+assets.size()+"\nconditional="+String.join(",",cond)+"\nhash="+hash+"\n";
    // Each key is the path inside the pack. Resource paths must start with PREFIX, e.g.
    // "resourcepacks/ralvelia_1211/assets/x/lang/ja_jp.json" becomes "assets/x/lang/ja_jp.json"; a
    // later entry with the same key overwrites an earlier one.
    LinkedHashMap<String,Long> expected=new LinkedHashMap<String,Long>(); expected.put("pack.mcmeta",resourceSize(PACK_META)); for(Entry e:entries)expected.put(e.resource.substring(PREFIX.length()),e.bytes); for(AssetEntry a:assets)expected.put(a.dst,a.bytes); addConditionalExpected(expected,cond);
    // The copy callback must write exactly the paths listed in expected, otherwise the size check would
    // fail.
    return HeapCacheSupport.ensure(cacheId,marker,expected,dir->{copy(PACK_META,dir.resolve("pack.mcmeta")); for(Entry e:entries)copy(e.resource,dir.resolve(e.resource.substring(PREFIX.length()))); for(AssetEntry a:assets)copy(a.resource,dir.resolve(a.dst)); copyConditionals(dir,cond);});
  }
  /**
   * Uses the same source and destination pairs as copyConditionals, so every file copied there has
   * a size entry here.
   */
  private static void addConditionalExpected(Map<String,Long> expected,Set<String> cond)throws IOException{ if(cond.contains("idas"))expected.put("assets/idas/lang/ja_jp.json",resourceSize("META-INF/ralvelia/heap/conditional-merged/idas/ja_jp.json")); if(cond.contains("integrated_villages"))expected.put("assets/integrated_villages/lang/ja_jp.json",resourceSize("resourcepacks/ralvelia_1211_cond_integrated_villages/assets/integrated_villages/lang/ja_jp.json")); if(cond.contains("sophisticatedstorage_productivetrees"))expected.put("assets/sophisticatedstorage/lang/ja_jp.json",resourceSize("META-INF/ralvelia/heap/conditional-merged/sophisticatedstorage_productivetrees/ja_jp.json")); }
  /**
   * Reads the whole resource to count its bytes, because a class-loader stream exposes no length;
   * missing resources throw.
   */
  private static long resourceSize(String resource)throws IOException{InputStream in=HeapFilteredForge1211Pack.class.getClassLoader().getResourceAsStream(resource);if(in==null)throw new FileNotFoundException(resource);try(InputStream x=in){return x.readAllBytes().length;}}
  private static String resourceSha256(String resource)throws Exception{InputStream in=HeapFilteredForge1211Pack.class.getClassLoader().getResourceAsStream(resource);if(in==null)throw new FileNotFoundException(resource);byte[] b;try(InputStream x=in){b=x.readAllBytes();}byte[] d=MessageDigest.getInstance("SHA-256").digest(b);StringBuilder s=new StringBuilder();for(byte x:d)s.append(String.format(Locale.ROOT,"%02x",x&255));return s.toString();}
  private static void copyConditionals(Path dir,Set<String> cond)throws IOException{if(cond.contains("idas"))copy("META-INF/ralvelia/heap/conditional-merged/idas/ja_jp.json",dir.resolve("assets/idas/lang/ja_jp.json")); if(cond.contains("integrated_villages"))copy("resourcepacks/ralvelia_1211_cond_integrated_villages/assets/integrated_villages/lang/ja_jp.json",dir.resolve("assets/integrated_villages/lang/ja_jp.json")); if(cond.contains("sophisticatedstorage_productivetrees"))copy("META-INF/ralvelia/heap/conditional-merged/sophisticatedstorage_productivetrees/ja_jp.json",dir.resolve("assets/sophisticatedstorage/lang/ja_jp.json"));}
  /**
   * After trimming whitespace, the revision must be exactly 64 lowercase hex characters, otherwise
   * IOException aborts registration.
   */
  private static String readRevision()throws IOException{InputStream in=HeapFilteredForge1211Pack.class.getClassLoader().getResourceAsStream(REVISION);if(in==null)throw new FileNotFoundException(REVISION);try(InputStream x=in){String s=new String(x.readAllBytes(),StandardCharsets.UTF_8).trim();if(!s.matches("[0-9a-f]{64}"))throw new IOException("bad revision");return s;}}
  /**
   * Parent directories are created first and an existing file is overwritten, so rerunning the
   * copy into a partly filled directory still succeeds.
   */
  private static void copy(String resource,Path dst)throws IOException{InputStream in=HeapFilteredForge1211Pack.class.getClassLoader().getResourceAsStream(resource);if(in==null)throw new FileNotFoundException(resource);Files.createDirectories(dst.getParent());try(InputStream x=in){Files.copy(x,dst,StandardCopyOption.REPLACE_EXISTING);}}
  private static void deleteTree(Path p)throws IOException{try(Stream<Path> s=Files.walk(p)){for(Path x:(Iterable<Path>)s.sorted(Comparator.reverseOrder())::iterator)Files.deleteIfExists(x);}}
  /**
   * Masking with 255 avoids sign extension, so byte -1 prints as "ff" rather than a long negative
   * value, giving 64 lowercase hex digits.
   */
  private static String sha256(String s)throws Exception{byte[] d=MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));StringBuilder b=new StringBuilder();for(byte x:d)b.append(String.format(Locale.ROOT,"%02x",x&255));return b.toString();}
  /**
   * The event's pack type is fetched again and passed through unchanged. Every adapter call
   * receives this class's loader so it can resolve game classes by name. The pack is placed at
   * position TOP with source BUILT_IN, and a null pack is turned into an exception before anything
   * is added to the event.
   */
  private static void registerPathPack(Object event,Path cache)throws Exception{Class<?>adapter=Forge1211Adapter.class;ClassLoader loader=HeapFilteredForge1211Pack.class.getClassLoader();Object type=event.getClass().getMethod("getPackType").invoke(event);Object supplier=invoke(adapter,"createResourcesSupplier",new Class[]{ClassLoader.class,Path.class},loader,cache);Object title=invoke(adapter,"literalComponent",new Class[]{ClassLoader.class,String.class},loader,"RalveLia 1.21.1 heap-filter translations");Object position=invoke(adapter,"enumConstant",new Class[]{ClassLoader.class,String.class,String.class},loader,"net.minecraft.server.packs.repository.Pack$Position","TOP");Object source=invoke(adapter,"staticField",new Class[]{ClassLoader.class,String.class,String.class},loader,"net.minecraft.server.packs.repository.PackSource","BUILT_IN");Object pack=invoke(adapter,"createPack",new Class[]{ClassLoader.class,Object.class,Object.class,Object.class,Object.class,Object.class},loader,type,title,supplier,position,source);if(pack==null)throw new IllegalStateException("Forge1211Adapter.createPack returned null");invoke(adapter,"addRepositorySource",new Class[]{Object.class,ClassLoader.class,Object.class},event,loader,pack);}
  /**
   * Looks up declared methods so private static adapter methods can be called with a null
   * receiver. InvocationTargetException is unwrapped so the real cause reaches tryRegister's log;
   * only a cause that is neither Exception nor Error leaves the wrapper in place.
   */
  private static Object invoke(Class<?>owner,String name,Class<?>[]types,Object...args)throws Exception{Method m=owner.getDeclaredMethod(name,types);m.setAccessible(true);try{return m.invoke(null,args);}catch(InvocationTargetException e){Throwable cause=e.getCause();if(cause instanceof Exception)throw (Exception)cause;if(cause instanceof Error)throw (Error)cause;throw e;}}
}
