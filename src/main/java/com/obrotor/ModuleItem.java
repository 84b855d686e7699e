/*
 * ModuleItem holds one entry of a learning module: an image resource, a word, optional display
 * text, optional speech text, and an optional sound resource, where -1 means none. Every shorter
 * constructor chains into the five-argument one, filling in "" and -1 as defaults. DisplayText()
 * and Speak() fall back to Word.
 */
package com.obrotor;

public class ModuleItem {
	public int DisplayImage;
	public String Word;
	protected String DisplayText = "";
	public String Speak = "";
	public int Sound = -1;
	boolean SSML = false;
	int Rate = 1;
	int volume = 0;
	
	public ModuleItem(int Image, String Word) {
		// The one-argument form passes Word as DisplayText, while the other short forms pass "".
		this(Image, Word, Word, "", -1);
	}
	
	public ModuleItem(int Image, String Word, String Speak) {
		this(Image, Word, "", Speak, -1);
	}
	
	public ModuleItem(int Image, String Word, int Sound) {
		this(Image, Word, "", "", Sound);
	}
	
	public ModuleItem(int Image, String Word, String DisplayText, int Sound) {
		this(Image, Word, DisplayText, "", Sound);
	}
	
	public ModuleItem(int Image, String Word, String DisplayText, String Speak) {
		this(Image, Word, DisplayText, Speak, -1);
	}
	
	public ModuleItem(int Image, String Word, String DisplayText, String Speak, int Sound) {
		this.DisplayImage = Image;
		this.Word = Word;
		this.Speak = Speak;
		this.Sound = Sound;
		this.DisplayText = DisplayText;
	}
	
	public String Speak() {
		if (Speak != "") {
			// When SSML is set, the speech text is wrapped as an X-SAMPA phoneme inside an en-US
			// speak element.
			if (SSML)
				return String.format("<speak xml:lang=\"en-US\"><phoneme alphabet=\"xsampa\" ph=\"%s\" />.</speak>",Speak);
			else
				return Speak;
		} else {
			return this.Word;
		}		
	}
	
	public String DisplayText() {
		if (this.DisplayText == "")
			return this.Word;
		else
			return this.DisplayText;
	}
}
