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
import java.util.Iterator;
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
  private static final Map<String, Boolean> LOADED = new HashMap<String,Boolean>();
  private static volatile Object modList;
  private static volatile Method isLoaded;
  private static volatile Set<String> displayNames;
  private HeapFilteredForge1211Pack(){}
  /**
   * Returns true only when the cache was built and the pack handed to the adapter; any throwable
   * is caught and reported as false, so callers must treat false as "use the full private
   * fallback".
   */
  public static boolean tryRegister(Object pack){
    if(!UniversalEnvironment.is1211()) return false;
    try{
      Object type=pack.getClass().getMethod("getPackType").invoke(pack);
      // Only client resource repositories get this pack; server data packs are left alone by
      // matching the enum's string form.
      if(type==null || !String.valueOf(type).contains("CLIENT_RESOURCES")) return false;
      List<Entry> all=readIndex();
      List<Entry> entries=new ArrayList<Entry>(); long keys=0,bytes=0; int open=0;
      // An entry is kept when it is marked fail-open, when any listed mod id is loaded, or when
      // any listed display name matches a normalised loaded mod name.
      for(Entry e:all) if(expose(e)){entries.add(e); keys+=e.keys; bytes+=e.bytes; if(e.failOpen)open++;}
      List<AssetEntry> assets=new ArrayList<AssetEntry>();
      for(AssetEntry a:readAssets()) if(expose(a)) assets.add(a);
      Set<String> cond=conditionals();
      Path cache=buildCache(entries, assets, cond);
      registerPathPack(pack,cache);
      System.out.println("[RalveLia] Forge 1.21.1 heap-filter pack registered: "+entries.size()+"/"+all.size()+" namespaces, ~"+keys+" lang keys, "+bytes+" source bytes, aux="+assets.size()+", conditional="+cond.size()+", fail-open="+open+".");
      return true;
    }catch(Throwable t){ System.err.println("[RalveLia] Forge 1.21.1 heap-filter registration failed; full private fallback will be used: "+t); return false; }
  }
  /**
   * One language index row: namespace, bundled resource path under PREFIX, mod ids and normalised
   * display names that enable it, fail-open flag, and key and byte counts used for logging and
   * size checks.
   */
  private static final class Entry{final String ns,resource;final Set<String> ids,names;final boolean failOpen;final long keys,bytes;Entry(String ns,String resource,Set<String> ids,Set<String> names,boolean failOpen,long keys,long bytes){this.ns=ns;this.resource=resource;this.ids=ids;this.names=names;this.failOpen=failOpen;this.keys=keys;this.bytes=bytes;}}
  /**
   * One auxiliary asset row: bundled resource, destination path inside the pack, enabling mod ids,
   * fail-open flag and expected byte size.
   */
  private static final class AssetEntry{final String resource,dst;final Set<String> ids;final boolean failOpen;final long bytes;AssetEntry(String resource,String dst,Set<String> ids,boolean failOpen,long bytes){this.resource=resource;this.dst=dst;this.ids=ids;this.failOpen=failOpen;this.bytes=bytes;}}
  /**
   * The language index is mandatory: a missing file or a row with fewer than seven tab fields
   * aborts registration.
   */
  private static List<Entry> readIndex() throws IOException{
    InputStream in=HeapFilteredForge1211Pack.class.getClassLoader().getResourceAsStream(INDEX); if(in==null) throw new FileNotFoundException(INDEX);
    List<Entry> out=new ArrayList<Entry>();
    // Split with limit -1 keeps trailing empty fields, so a row with empty id or name columns
    // still has all seven fields; blank lines and lines starting with '#' are skipped.
    try(BufferedReader r=new BufferedReader(new InputStreamReader(in,StandardCharsets.UTF_8))){String l;while((l=r.readLine())!=null){if(l.isEmpty()||l.charAt(0)=='#') continue;String[] f=l.split("\\t",-1);if(f.length<7) throw new IOException("bad row: "+l);out.add(new Entry(f[0],f[1],csv(f[2]),csv(f[3]),"1".equals(f[4]),Long.parseLong(f[5]),Long.parseLong(f[6])));}}
    return out;
  }
  private static List<AssetEntry> readAssets() throws IOException{
    // The auxiliary index is optional; when absent no assets are added.
    InputStream in=HeapFilteredForge1211Pack.class.getClassLoader().getResourceAsStream(AUX_INDEX); if(in==null) return List.of();
    List<AssetEntry> out=new ArrayList<AssetEntry>();
    try(BufferedReader r=new BufferedReader(new InputStreamReader(in,StandardCharsets.UTF_8))){String l;while((l=r.readLine())!=null){if(l.isEmpty()||l.charAt(0)=='#') continue;String[] f=l.split("\\t",-1);if(f.length<5) throw new IOException("bad asset row: "+l);out.add(new AssetEntry(f[0],f[1],csv(f[2]),"1".equals(f[3]),Long.parseLong(f[4])));}}
    return out;
  }
  /**
   * Empty items are dropped, so "a,,b" yields {a, b} and an empty column yields an empty set.
   */
  private static Set<String> csv(String s){if(s==null||s.isEmpty())return Set.of(); Set<String> out=new HashSet<String>(); for(String p:s.split(","))if(!p.isEmpty())out.add(p); return out;}
  private static boolean expose(Entry e){ if(e.failOpen) return true; for(String id:e.ids) if(loaded(id)) return true; Set<String> names=displayNames(); for(String n:e.names) if(names.contains(n)) return true; return false; }
  /**
   * Assets match on mod ids only; display names are not consulted.
   */
  private static boolean expose(AssetEntry e){ if(e.failOpen) return true; for(String id:e.ids) if(loaded(id)) return true; return false; }
  /**
   * Results are memoised per id, including false after any reflection failure, so a mod list that
   * was not ready on first query stays reported as absent for the rest of the run; "minecraft" and
   * "ralvelia" always count as loaded.
   */
  private static synchronized boolean loaded(String id){ if("minecraft".equals(id)||"ralvelia".equals(id))return true; Boolean b=LOADED.get(id); if(b!=null)return b; boolean r=false; try{ensureModList(); if(isLoaded!=null){Object t=Modifier.isStatic(isLoaded.getModifiers())?null:modList;r=Boolean.TRUE.equals(isLoaded.invoke(t,id));}}catch(Throwable ignored){} LOADED.put(id,r);return r; }
  private static void ensureModList() throws Exception{
    if(modList!=null) return;
    Class<?> cl=Class.forName("net.minecraftforge.fml.ModList",false,HeapFilteredForge1211Pack.class.getClassLoader());
    modList=cl.getMethod("get").invoke(null);
    // A static isLoaded on the ModList class is preferred; otherwise an instance method on the
    // runtime class is looked up, and loaded passes the singleton as receiver for non-static
    // methods.
    for(Method m:cl.getMethods()) if(m.getName().equals("isLoaded")&&m.getParameterCount()==1&&m.getParameterTypes()[0]==String.class){isLoaded=m;break;}
    if(isLoaded==null)for(Method m:modList.getClass().getMethods())if(m.getName().equals("isLoaded")&&m.getParameterCount()==1&&m.getParameterTypes()[0]==String.class){isLoaded=m;break;}
  }
  /**
   * Built once and then frozen; a failure for a single mod skips only that name, while a wider
   * failure leaves the set empty so name matching exposes nothing.
   */
  private static synchronized Set<String> displayNames(){ if(displayNames!=null)return displayNames; Set<String> n=new HashSet<String>(); try{ensureModList(); Object mods=modList.getClass().getMethod("getMods").invoke(modList); if(mods instanceof Iterable)for(Object mi:(Iterable<?>)mods){try{Object dn=mi.getClass().getMethod("getDisplayName").invoke(mi);if(dn!=null)n.add(norm(String.valueOf(dn)));}catch(Throwable ignored){}}}catch(Throwable ignored){} displayNames=Collections.unmodifiableSet(n); return displayNames; }
  /**
   * Lowercases and strips everything outside a-z and 0-9, so "Farmer's Delight" becomes
   * "farmersdelight".
   */
  private static String norm(String s){return s==null?"":s.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+","");}
  /**
   * The third entry needs both mods loaded; insertion order is kept for the marker text.
   */
  private static Set<String> conditionals(){Set<String> s=new LinkedHashSet<String>(); if(loaded("idas"))s.add("idas"); if(loaded("integrated_villages"))s.add("integrated_villages"); if(loaded("sophisticatedstorage")&&loaded("productivetrees"))s.add("sophisticatedstorage_productivetrees"); return s;}
  private static Path buildCache(List<Entry> entries,List<AssetEntry> assets,Set<String> cond)throws Exception{
    // The cache id hashes the store revision plus the sorted list of exposed namespaces, asset
    // targets and conditional file digests, so any change in loaded mods or bundled content yields
    // a new directory; sorting makes the id independent of index row order.
    String rev=readRevision(); List<String> fp=new ArrayList<String>(); for(Entry e:entries)fp.add("lang:"+e.ns); for(AssetEntry a:assets)fp.add("asset:"+a.dst); for(String c:cond)fp.add("cond:"+c+":"+resourceSha256(c.equals("idas")?"META-INF/ralvelia/heap/conditional-merged/idas/ja_jp.json":c.equals("integrated_villages")?"resourcepacks/ralvelia_1211_cond_integrated_villages/assets/integrated_villages/lang/ja_jp.json":"META-INF/ralvelia/heap/conditional-merged/sophisticatedstorage_productivetrees/ja_jp.json"));Collections.sort(fp); String hash=sha256(rev+"\n"+String.join("\n",fp)); String cacheId="u1211-forge-"+hash.substring(0,24); String marker="store="+rev+"\nactive="+entries.size()+"\naux="+assets.size()+"\nconditional="+String.join(",",cond)+"\nhash="+hash+"\n";
    // Expected sizes keyed by path relative to the pack root let the cache helper detect missing
    // or truncated files; lang paths drop PREFIX so they match the copied layout.
    LinkedHashMap<String,Long> exp=new LinkedHashMap<String,Long>(); exp.put("pack.mcmeta",resourceSize(PACK_META)); for(Entry e:entries)exp.put(e.resource.substring(PREFIX.length()),e.bytes); for(AssetEntry a:assets)exp.put(a.dst,a.bytes); addConditionalExpected(exp,cond);
    // The copy callback must write exactly the paths listed in exp, otherwise the size check would
    // fail.
    return HeapCacheSupport.ensure(cacheId,marker,exp,dir->{copy(PACK_META,dir.resolve("pack.mcmeta")); for(Entry e:entries)copy(e.resource,dir.resolve(e.resource.substring(PREFIX.length()))); for(AssetEntry a:assets)copy(a.resource,dir.resolve(a.dst)); copyConditionals(dir,cond);});
  }
  private static void addConditionalExpected(Map<String,Long> exp,Set<String> cond)throws IOException{ if(cond.contains("idas"))exp.put("assets/idas/lang/ja_jp.json",resourceSize("META-INF/ralvelia/heap/conditional-merged/idas/ja_jp.json")); if(cond.contains("integrated_villages"))exp.put("assets/integrated_villages/lang/ja_jp.json",resourceSize("resourcepacks/ralvelia_1211_cond_integrated_villages/assets/integrated_villages/lang/ja_jp.json")); if(cond.contains("sophisticatedstorage_productivetrees"))exp.put("assets/sophisticatedstorage/lang/ja_jp.json",resourceSize("META-INF/ralvelia/heap/conditional-merged/sophisticatedstorage_productivetrees/ja_jp.json")); }
  private static long resourceSize(String r)throws IOException{InputStream in=HeapFilteredForge1211Pack.class.getClassLoader().getResourceAsStream(r);if(in==null)throw new FileNotFoundException(r);try(InputStream x=in){return x.readAllBytes().length;}}
  private static String resourceSha256(String r)throws Exception{InputStream in=HeapFilteredForge1211Pack.class.getClassLoader().getResourceAsStream(r);if(in==null)throw new FileNotFoundException(r);byte[] b;try(InputStream x=in){b=x.readAllBytes();}byte[] d=MessageDigest.getInstance("SHA-256").digest(b);StringBuilder s=new StringBuilder();for(byte x:d)s.append(String.format(Locale.ROOT,"%02x",x&255));return s.toString();}
  private static void copyConditionals(Path d,Set<String> cond)throws IOException{if(cond.contains("idas"))copy("META-INF/ralvelia/heap/conditional-merged/idas/ja_jp.json",d.resolve("assets/idas/lang/ja_jp.json")); if(cond.contains("integrated_villages"))copy("resourcepacks/ralvelia_1211_cond_integrated_villages/assets/integrated_villages/lang/ja_jp.json",d.resolve("assets/integrated_villages/lang/ja_jp.json")); if(cond.contains("sophisticatedstorage_productivetrees"))copy("META-INF/ralvelia/heap/conditional-merged/sophisticatedstorage_productivetrees/ja_jp.json",d.resolve("assets/sophisticatedstorage/lang/ja_jp.json"));}
  /**
   * The revision must be exactly 64 lowercase hex characters after trimming, otherwise
   * registration fails.
   */
  private static String readRevision()throws IOException{InputStream in=HeapFilteredForge1211Pack.class.getClassLoader().getResourceAsStream(REVISION);if(in==null)throw new FileNotFoundException(REVISION);try(InputStream x=in){String s=new String(x.readAllBytes(),StandardCharsets.UTF_8).trim();if(!s.matches("[0-9a-f]{64}"))throw new IOException("bad revision");return s;}}
  private static void copy(String r,Path dst)throws IOException{InputStream in=HeapFilteredForge1211Pack.class.getClassLoader().getResourceAsStream(r);if(in==null)throw new FileNotFoundException(r);Files.createDirectories(dst.getParent());try(InputStream x=in){Files.copy(x,dst,StandardCopyOption.REPLACE_EXISTING);}}
  /**
   * Reverse order visits children before parents so each directory is empty when deleted.
   */
  private static void deleteTree(Path p)throws IOException{try(Stream<Path> s=Files.walk(p)){for(Path x:(Iterable<Path>)s.sorted(Comparator.reverseOrder())::iterator)Files.deleteIfExists(x);}}
  private static String sha256(String s)throws Exception{byte[] d=MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));StringBuilder b=new StringBuilder();for(byte x:d)b.append(String.format(Locale.ROOT,"%02x",x&255));return b.toString();}
  /**
   * The pack is placed at TOP with a BUILT_IN source through the adapter; a null from createPack
   * is treated as failure rather than registering nothing.
   */
  private static void registerPathPack(Object pack,Path cache)throws Exception{Class<?>A=Forge1211Adapter.class,C=HeapFilteredForge1211Pack.class;ClassLoader L=C.getClassLoader();Object type=pack.getClass().getMethod("getPackType").invoke(pack);Object supplier=invoke(A,"createResourcesSupplier",new Class[]{ClassLoader.class,Path.class},L,cache);Object title=invoke(A,"literalComponent",new Class[]{ClassLoader.class,String.class},L,"RalveLia 1.21.1 heap-filter translations");Object position=invoke(A,"enumConstant",new Class[]{ClassLoader.class,String.class,String.class},L,"net.minecraft.server.packs.repository.Pack$Position","TOP");Object source=invoke(A,"staticField",new Class[]{ClassLoader.class,String.class,String.class},L,"net.minecraft.server.packs.repository.PackSource","BUILT_IN");Object p=invoke(A,"createPack",new Class[]{ClassLoader.class,Object.class,Object.class,Object.class,Object.class,Object.class},L,type,title,supplier,position,source);if(p==null)throw new IllegalStateException("Forge1211Adapter.createPack returned null");invoke(A,"addRepositorySource",new Class[]{Object.class,ClassLoader.class,Object.class},pack,L,p);}
  /**
   * Unwraps reflection so the adapter's own exception or error propagates unchanged to
   * tryRegister's handler.
   */
  private static Object invoke(Class<?>c,String n,Class<?>[]t,Object...a)throws Exception{Method m=c.getDeclaredMethod(n,t);m.setAccessible(true);try{return m.invoke(null,a);}catch(InvocationTargetException e){Throwable x=e.getCause();if(x instanceof Exception)throw (Exception)x;if(x instanceof Error)throw (Error)x;throw e;}}
}
