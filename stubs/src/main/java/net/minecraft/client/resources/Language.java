// Stand-in for the 1.12.2 client language (net.minecraft.client.resources.Language): its SRG-named code getter.
package net.minecraft.client.resources;

public class Language {
    private final String code;

    public Language(String code) { this.code = code; }

    public String func_135034_a() { return code; }
}
