/*
 * Base for a learning module. It holds an ordered list of items and a cursor whose current item is
 * cached in Item; next and prev move the cursor cyclically. Audio file names and paths for each
 * item are built from the module name and the item word, inside AudioRecorder's directory.
 */
package com.obrotor;

import android.graphics.Color;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class LearningModule
{
	private Integer Index = 0;
	protected String ModuleName;
	protected String Title;
	protected List<ModuleItem> ModuleItems;
    ModuleItem Item;
    public Integer Background;
	protected Integer TitleImage;
	protected Boolean Active = true;
	public Boolean Paid = false;
	protected int textColor;
	protected int shadowColor; 
	
	/**
	 * With a non-null list the cursor starts on the first item. An empty list throws from get(0);
	 * a null list leaves Item null, and next and prev then throw.
	 */
	public LearningModule(String moduleName, String title, Integer background, Integer titleImage, List<ModuleItem> moduleItems, Boolean paid)
	{
		if (moduleItems != null)
		{
			ModuleItems = moduleItems;	

			Item = ModuleItems.get(Index);
		}
		
		ModuleName = moduleName;
		
		Background = background;
		
		Title = title;
		
		TitleImage = titleImage;
		
		textColor = Color.parseColor("#AAAAAA");
		// Eight hex digits put alpha first, so the shadow color is fully transparent.
		shadowColor = Color.parseColor("#00000000");

		Paid = paid;
	}
	
	public LearningModule(String moduleName, String title, Integer background, Integer titleImage, List<ModuleItem> moduleItems)
	{
		this(moduleName, title, background, titleImage, moduleItems, false);
	}
	
	public void next()
	{
		// Wraps around: with three items, index 2 becomes 3, which resets to 0.
		Index += 1;
		
		if (Index >= ModuleItems.size())
		{
			// reset the index
			Index = 0;
		}
		
		Item = ModuleItems.get(Index);

	}
	
	public void prev()
	{
		// From 0 this goes to -1 and wraps to the last index, 2 for three items.
		Index = Index -1;
		
		if (Index < 0) 
		{
			// point to last one
			Index = ModuleItems.size() -1;
		}
		
		Item = ModuleItems.get(Index);
	}
	
	public String GetModuleName()
	{
		return ModuleName;
	}
	
	public String GetTitle ()
	{
		return Title;
	}
	
	public List<ModuleItem> GetModuleItems ()
	{
		return ModuleItems;
	}
	
	/**
	 * Inclusive on both ends: (1, 3) gives "1", "2", "3", and a start greater than end gives an
	 * empty list.
	 */
	protected static List<String> GetEnumerable(int start, int end)
	{
		List<String> result = new ArrayList<String>();
		
		for (int i = start; i <= end; i++)
		{
			result.add(String.valueOf(i));
		}
		
		return result;
	}
	
	public Boolean HasSFX()
	{
		// A Sound value of -1 marks an item without a sound effect.
		return Item.Sound != -1 ? true : false;
	}
	
	public String GetAudioFilename()
	{
		return GetAudioFilename(ModuleName, Item.Word);
	}
	
	public static String GetAudioFilename(String ModuleName, String word)
	{
		// Only literal spaces are removed: module numbers with word "ice cream" gives
		// numbers_icecream.mp4.
		word = word.replace(" ", "");
		return ModuleName + "_" + word + ".mp4";	
	}
	
	public File GetWordAudioFile()
	{
		return GetWordAudioFile(ModuleName, Item.Word);
	
	}
	
	public static File GetWordAudioFile(String ModuleName, String word)
	{		
		// Joins AudioRecorder.AudioPath with that name, which matches the file an AudioRecorder
		// constructed with the same name writes to.
		File file = new File(AudioRecorder.AudioPath + GetAudioFilename(ModuleName, word));
		
	    return file;
	}
	
	public List<ModuleItem> SetModulesSpeakName()
	{
		// Overwrites Speak on the shared items in place and returns the same list object.
		for (ModuleItem module : ModuleItems)
		{
			module.Speak = module.Word;
		}
		
		return ModuleItems;
	}
}
